/*
 * Stand-in for the app-active advert dialog of the maker's advert library
 * (com.thl.thl_advertlibrary), which no registry serves. No adverts exist: it shows nothing and is
 * never showing.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class AppActiveAdvertDialog {

    public AppActiveAdvertDialog(Activity activity, AdvertModel model) {
    }

    public void show() {
    }

    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
