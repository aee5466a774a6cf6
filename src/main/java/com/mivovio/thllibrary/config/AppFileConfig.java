/*
 * Resolves app directories from BaseApplication.appContext, so that context must be set before any
 * method runs. The download and media methods create their folder on demand through folder().
 */
package com.mivovio.thllibrary.config;

import android.os.Environment;

import com.mivovio.thllibrary.BaseApplication;

import java.io.File;

/**
 * 功能描述: 应用文件目录
 */
public class AppFileConfig {

    // 缓存目录
    public static File getCacheFile() {
        return BaseApplication.appContext.getCacheDir();
    }

    // 下载目录 (字体、安装包), inside the paths the FileProvider shares
    public static File getDownloadFile() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the method falls
        // back to the internal files directory, giving for example filesDir/download.
        File parent = BaseApplication.appContext.getExternalFilesDir(null);
        return folder(parent != null ? parent : BaseApplication.appContext.getFilesDir(), "download");
    }

    // 订单文件下载目录 (相册)
    public static File getMediaFile() {
        return folder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                BaseApplication.appContext.getPackageName());
    }

    private static File folder(File parent, String name) {
        File file = new File(parent, name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
