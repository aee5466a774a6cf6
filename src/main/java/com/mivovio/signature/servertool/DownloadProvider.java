/*
 * A FileProvider subclass; getAuthor builds its authority from the package name plus a fixed
 * suffix.
 */
package com.mivovio.signature.servertool;

import android.content.Context;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {
    public static String getAuthor(Context mContext) {
        return mContext.getPackageName() + ".downloadhelper.fileprovider";
    }
}
