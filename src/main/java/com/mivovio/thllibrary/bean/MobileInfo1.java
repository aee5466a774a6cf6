/*
 * Launch information filled through setters only. With no getters, its F_ fields are read only by
 * reflection, such as JSON serialization.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 启动信息 (RunLog_Code)
 */
public class MobileInfo1 {

    private String F_Package;
    private long F_VersionCode;
    private String F_Channel;
    private String F_Mac;
    private int F_Times;
    private String F_UserId;

    public void setF_Package(String f_Package) {
        F_Package = f_Package;
    }

    public void setF_VersionCode(long f_VersionCode) {
        F_VersionCode = f_VersionCode;
    }

    public void setF_Channel(String f_Channel) {
        F_Channel = f_Channel;
    }

    public void setF_Mac(String f_Mac) {
        F_Mac = f_Mac;
    }

    public void setF_Times(int f_Times) {
        F_Times = f_Times;
    }

    public void setF_UserId(String f_UserId) {
        F_UserId = f_UserId;
    }
}
