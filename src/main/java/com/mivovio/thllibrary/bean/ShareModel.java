/*
 * Share settings parsed from JSON and savable through CacheModel under ShareModel's class name;
 * sharing is on when is_switch is 1.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 分享配置
 */
public class ShareModel extends CacheModel {

    private String title;
    private String description;
    private String url;
    private String icon;
    // 1 打开分享
    private int is_switch;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_switch() {
        return is_switch;
    }
}
