/*
 * Shows a short Snackbar with the given message, anchored to the given view.
 */
package com.mivovio.thllibrary.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * 功能描述: Snackbar 提示
 */
public class SnackUtil {

    public static void shortShow(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
