/*
 * One signature font product, as listed in HomeData.font_list; price is kept as the string
 * received, and buy_amount is an int.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 签名字体商品
 */
public class SignModel {

    private String font_id;
    private String show_name;
    private String price;
    private int buy_amount;
    private String img;
    private String icon;

    public String getFont_id() {
        return font_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getPrice() {
        return price;
    }

    public int getBuy_amount() {
        return buy_amount;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }
}
