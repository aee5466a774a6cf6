/*
 * Wraps a plain image URL as an XBanner item and returns it unchanged from getXBannerUrl for the
 * banner's image loader.
 */
package com.mivovio.thllibrary.adapter.banner;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 功能描述: 图片轮播项, getXBannerUrl 返回图片地址
 */
public class BannerImageInfo extends SimpleBannerInfo {

    private final String url;

    public BannerImageInfo(String url) {
        this.url = url;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
