/*
 * Stand-in for the banner entity of XBanner (com.stx.xhb.xbanner), which no registry serves: each
 * banner page carries one item that tells what to show.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /** What the page shows (a url, a resource id or a model), read by the loader. */
    public abstract Object getXBannerUrl();
}
