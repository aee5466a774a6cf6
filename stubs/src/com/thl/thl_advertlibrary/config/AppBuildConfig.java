/*
 * Stand-in for the build info holder of the maker's advert library (com.thl.thl_advertlibrary),
 * which no registry serves: keeps the app's package, version and channel given to init(..).
 */
package com.thl.thl_advertlibrary.config;

public class AppBuildConfig {
    private static AppBuildConfig instance;

    private final String packageName;
    private final String versionName;
    private final int versionCode;
    private final String channel;

    private AppBuildConfig(String packageName, String versionName, int versionCode, String channel) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.channel = channel;
    }

    public static void init(String packageName, String versionName, int versionCode, String channel) {
        instance = new AppBuildConfig(packageName, versionName, versionCode, channel);
    }

    /** Null until init(..) has run. */
    public static AppBuildConfig getInstance() {
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }
}
