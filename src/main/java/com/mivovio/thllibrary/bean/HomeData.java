/*
 * Gson model of the home page response: menu icons, font products as SignModel, and series.
 */
package com.mivovio.thllibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述: 首页数据
 */
public class HomeData {

    private List<Icon> icon_list;
    private List<SignModel> font_list;
    private List<Series> series_list;

    public List<Icon> getIcon_list() {
        return icon_list;
    }

    public List<SignModel> getFont_list() {
        return font_list;
    }

    public List<Series> getSeries_list() {
        return series_list;
    }

    // 首页标签
    public static class Banner {
        public String name;
        public String sign_type;
        public String sign_type_id;
    }

    // 菜单
    public static class Icon {
        public String icon_name;
        public String icon_url;
        public String sign_type;
    }

    // 系列
    public static class Series implements Serializable {
        /**
         * Series is Serializable, so it can be put into an Intent or Bundle extra; the fixed id
         * keeps serialized forms compatible when fields are added.
         */
        private static final long serialVersionUID = 1L;
        public String series_id;
        public String show_name;
        public String price;
        public int buy_amount;
        public String img;
        public String icon;
    }
}
