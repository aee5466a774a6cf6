/*
 * Stand-in for the advert lookup of the maker's advert library (com.thl.thl_advertlibrary), which no
 * registry serves. No adverts exist: every location answers null.
 */
package com.thl.thl_advertlibrary.utils;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class AdvertUtils {

    public static AdvertModel searchFirstAdvertByLocation(String location) {
        return null;
    }
}
