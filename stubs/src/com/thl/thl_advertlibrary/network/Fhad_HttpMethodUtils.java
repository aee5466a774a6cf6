/*
 * Stand-in for the advert requests of the maker's advert library (com.thl.thl_advertlibrary), which
 * no registry serves. No advert network exists: updateAdvert does nothing.
 */
package com.thl.thl_advertlibrary.network;

import android.content.Context;

public class Fhad_HttpMethodUtils {

    public static void updateAdvert(Context context) {
    }
}
