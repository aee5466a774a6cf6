/*
 * Write-only request body: it has setters but no getters, so its fields are read only by
 * serialising the object, and the field names keep their capitalised spelling.
 */
package com.mivovio.thllibrary.bean.request;

/**
 * 功能描述: 广告控制信息请求 (GetAppAD 的 strEntity)
 */
public class AdRequestModel {

    private int AdPlace;
    private String UserID;
    private String AppPackage;
    private long VersionCode;
    private String mCode;

    public void setAdPlace(int adPlace) {
        AdPlace = adPlace;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public void setVersionCode(long versionCode) {
        VersionCode = versionCode;
    }

    /**
     * The lower-case m is kept in the setter's name, and the assignment needs this because the
     * parameter shares the field's name.
     */
    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}
