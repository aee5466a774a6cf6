/*
 * Shows long or short toasts on BaseApplication.appContext, so callers need no context, but that
 * field must be set first.
 */
package com.mivovio.thllibrary.utils;

import android.widget.Toast;

import com.mivovio.thllibrary.BaseApplication;

/**
 * 功能描述: 吐司提示
 */
public class ToastUtil {

    public static void showToastLong(String msg) {
        Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(String msg) {
        Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
