/*
 * Stand-in for the full-screen interstitial advert dialog of the maker's advert library
 * (com.thl.thl_advertlibrary), which no registry serves. No adverts exist: it shows nothing and is
 * never showing.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;

public class InteractionAdvertDialog {

    public InteractionAdvertDialog(Activity activity) {
    }

    public void show() {
    }

    public boolean isShowing() {
        return false;
    }
}
