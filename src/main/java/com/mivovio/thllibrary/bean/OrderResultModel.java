/*
 * Files for a finished order, grouped into imgs, png and video lists; each MediaModel pairs a URL
 * with an md5 string. A list stays null when its key is absent from the JSON.
 */
package com.mivovio.thllibrary.bean;

import java.util.List;

/**
 * 功能描述: 订单结果文件
 */
public class OrderResultModel {

    private List<MediaModel> imgs;
    private List<MediaModel> png;
    private List<MediaModel> video;

    public List<MediaModel> getImgs() {
        return imgs;
    }

    public List<MediaModel> getPng() {
        return png;
    }

    public List<MediaModel> getVideo() {
        return video;
    }

    // 文件
    public static class MediaModel {
        public String url;
        public String md5;
    }
}
