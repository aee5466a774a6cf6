/*
 * Keeps the app's build values (package name, version name and code, channel) in one process-wide
 * instance that init creates, and supplies a device id. getInstance returns null until init has
 * run. getDeviceId uses the platform ANDROID_ID. If that is empty, it falls back to a value stored
 * in preferences under id_of_device, generating a random UUID and storing it the first time so
 * later calls return the same id.
 */
package com.mivovio.thllibrary.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivovio.thllibrary.config.PreferenceConfig;

import java.util.UUID;

/**
 * 功能描述: 应用包信息 (init 时传入构建值)
 */
public class PackageUtil {

    private static PackageUtil instance;

    private final String packageName;
    private final String versionName;
    private final int versionCode;
    private final String channel;

    private PackageUtil(String packageName, String versionName, int versionCode, String channel) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.channel = channel;
    }

    public static void init(String packageName, String versionName, int versionCode, String channel) {
        // Calling init again replaces the instance; references taken earlier keep the old values.
        instance = new PackageUtil(packageName, versionName, versionCode, channel);
    }

    public static PackageUtil getInstance() {
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    // 设备id: ANDROID_ID, 取不到时生成一次并保存
    public String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PreferenceConfig.getKeyValue("id_of_device", String.class);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferenceConfig.setKeyValue("id_of_device", id);
            }
        }
        return id;
    }
}
