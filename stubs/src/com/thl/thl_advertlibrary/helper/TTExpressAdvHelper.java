/*
 * Stand-in for the express advert helper of the maker's advert library (com.thl.thl_advertlibrary),
 * which no registry serves. No adverts exist: showAdvert shows nothing and calls no listener method.
 */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

public class TTExpressAdvHelper {

    public interface TTExpressAdvListener {
        void onSkip();

        void onNetworkError();
    }

    public TTExpressAdvHelper(Activity activity, String location) {
    }

    public void showAdvert(TTExpressAdvListener listener) {
    }
}
