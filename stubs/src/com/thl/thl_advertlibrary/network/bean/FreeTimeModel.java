/*
 * Stand-in for the app settings model of the maker's advert library (com.thl.thl_advertlibrary),
 * which no registry serves: the Gson form of the data of /Browser/AdApi/GetAppSet (advert-free
 * seconds, the filing number and its page, the customer service page and agent).
 */
package com.thl.thl_advertlibrary.network.bean;

public class FreeTimeModel {
    private int F_AdActiveSecond;
    private String F_BeianCode;
    private String F_BeianUrl;
    private int custom_id;
    private String custom_nickname;
    private String custom_avatar;
    private String custom_img;
    private String custom_url;

    public int getF_AdActiveSecond() {
        return F_AdActiveSecond;
    }

    public String getF_BeianCode() {
        return F_BeianCode;
    }

    public String getF_BeianUrl() {
        return F_BeianUrl;
    }

    public int getCustom_id() {
        return custom_id;
    }

    public String getCustom_nickname() {
        return custom_nickname;
    }

    public String getCustom_avatar() {
        return custom_avatar;
    }

    public String getCustom_img() {
        return custom_img;
    }

    public String getCustom_url() {
        return custom_url;
    }
}
