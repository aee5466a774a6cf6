/*
 * Wraps a BannerModel as an XBanner item; getXBannerUrl returns the whole model rather than a URL,
 * so the banner's image loader receives a BannerModel.
 */
package com.mivovio.thllibrary.adapter.banner;

import com.mivovio.thllibrary.bean.BannerModel;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 功能描述: 广告轮播项, getXBannerUrl 返回广告数据
 */
public class BannerAdvertInfo extends SimpleBannerInfo {

    private final BannerModel model;

    public BannerAdvertInfo(BannerModel model) {
        this.model = model;
    }

    @Override
    public BannerModel getXBannerUrl() {
        return model;
    }
}
