/*
 * Serializable product detail with getters only, except banner_img, which is public. clone builds
 * an independent copy by writing the object to a JSON string and parsing it back, so the Series,
 * Font and Option objects and every list in the copy are new instances.
 */
package com.mivovio.thllibrary.bean.sign;

import com.google.gson.Gson;
import com.mivovio.thllibrary.bean.HomeData;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述: 商品详情
 */
public class SignDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sign_type;
    private HomeData.Series series;
    private String title;
    private String show_price;
    private String show_origin_price;
    private int buy_amount;
    /**
     * This field is public with no getter, unlike the others, so callers read or replace the list
     * directly.
     */
    public List<String> banner_img;
    private List<String> des_pic;
    private List<Font> font;
    private List<Option> require_options;
    private List<Option> option;

    public String getSign_type() {
        return sign_type;
    }

    public HomeData.Series getSeries() {
        return series;
    }

    public String getTitle() {
        return title;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getShow_origin_price() {
        return show_origin_price;
    }

    public int getBuy_amount() {
        return buy_amount;
    }

    public List<String> getDes_pic() {
        return des_pic;
    }

    public List<Font> getFont() {
        return font;
    }

    public List<Option> getRequire_options() {
        return require_options;
    }

    public List<Option> getOption() {
        return option;
    }

    // 深拷贝: 下单时选择选项不影响详情页的数据
    @Override
    public SignDetailModel clone() {
        // Gson skips the static serialVersionUID, and it rebuilds nested lists and objects as
        // fresh instances. Toggling Option.checkStatus on the copy therefore leaves this instance
        // untouched.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), SignDetailModel.class);
    }
}
