/*
 * Stand-in for the settings of the maker's advert library (com.thl.thl_advertlibrary), which no
 * registry serves. It holds the values the app sets and reads; no advert network is started, so
 * initAdvert and initParam have nothing to set up.
 */
package com.thl.thl_advertlibrary.config;

import android.content.Context;

import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;

public class AdvertConfig {
    /** Host of the business API (ends in "/"). */
    public static String GENERAL_HOST_BUSS;
    public static String appName;
    /** App settings from GetAppSet; null until they arrive. */
    public static FreeTimeModel freeTimeModel;
    /** Advert-free time in milliseconds. */
    public static long advertFreeTime;

    /** No advert network exists here: nothing to start. */
    public static void initAdvert(Context context, String appTag) {
    }

    /** No advert network exists here: the device's oaid is not needed. */
    public static void initParam(Context context, String oaid) {
    }
}
