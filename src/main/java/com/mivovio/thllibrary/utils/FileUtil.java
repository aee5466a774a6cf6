/*
 * Turns a Uri into a filesystem path string. A null Uri gives null, and a Uri with no scheme or
 * the file scheme gives its path part. A content Uri is queried for the media data column and
 * gives the first row's value. Any other scheme, a null or empty cursor, or a missing column gives
 * null.
 */
package com.mivovio.thllibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 功能描述: 文件工具
 */
public class FileUtil {

    // Uri 转文件路径 (file 或媒体库 content)
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no such column.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            }
        }
        return path;
    }
}
