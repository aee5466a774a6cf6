/*
 * Stand-in for the local image entity of XBanner (com.stx.xhb.xbanner), which no registry serves:
 * a banner page showing a drawable resource.
 */
package com.stx.xhb.xbanner.entity;

public class LocalImageInfo extends SimpleBannerInfo {
    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Integer getXBannerUrl() {
        return bannerRes;
    }
}
