/*
 * Write-only phone-info payload: each F_ field has a setter and no getter, so the object is
 * consumed only by serialising it. Strings left unset stay null and the version code stays 0.
 */
package com.mivovio.thllibrary.bean.request;

/**
 * 功能描述: 手机信息 (PhoneInfoCode)
 */
public class MobileInfo {

    private String F_UserId;
    private String F_AppName;
    private long F_VersionCode;
    private String F_Info1;
    private String F_Channel;
    private String F_MZPhone;

    /**
     * The parameter names are the lower-case f_ forms, so these assignments need no this.
     */
    public void setF_UserId(String f_UserId) {
        F_UserId = f_UserId;
    }

    public void setF_AppName(String f_AppName) {
        F_AppName = f_AppName;
    }

    public void setF_VersionCode(long f_VersionCode) {
        F_VersionCode = f_VersionCode;
    }

    public void setF_Info1(String f_Info1) {
        F_Info1 = f_Info1;
    }

    public void setF_Channel(String f_Channel) {
        F_Channel = f_Channel;
    }

    public void setF_MZPhone(String f_MZPhone) {
        F_MZPhone = f_MZPhone;
    }
}
