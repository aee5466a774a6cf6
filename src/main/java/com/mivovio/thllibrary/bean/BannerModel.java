/*
 * Gson model of one banner item: its media, given by resource_type and resource_url, and what
 * happens on a tap.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 轮播图
 */
public class BannerModel {

    // pic 图片, 其他为视频
    private String resource_type;
    private String resource_url;
    /**
     * The public fields of ClickEvent are filled by Gson by name, just like the private fields
     * here.
     */
    private ClickEvent click_event;

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public ClickEvent getClick_event() {
        return click_event;
    }

    // 点击事件
    public static class ClickEvent {
        // wx 打开小程序
        public String mode;
        public String url;
        public String wx_id;
        public String wx_path;
    }
}
