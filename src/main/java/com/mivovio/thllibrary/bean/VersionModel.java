/*
 * Read-only update information: every field is private with a getter and no setter, so values
 * arrive only through reflective deserialisation.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 版本信息
 */
public class VersionModel {

    private String version;
    private int versionCode;
    private String description;
    private String appUrl;
    private String md5;
    // 强制更新
    private boolean isUpdate;
    private String marketPackages;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * The getter is named getIsUpdate rather than isUpdate, and it returns false when the data
     * carried no such flag, because a boolean field defaults to false.
     */
    public boolean getIsUpdate() {
        return isUpdate;
    }

    public String getMarketPackages() {
        return marketPackages;
    }
}
