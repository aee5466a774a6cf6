/*
 * A browsing record. sign_type, font_id and series_id are public fields, while the display fields
 * use getters and setters, so a record can be built in code as well as parsed from JSON.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 浏览记录 (本地保存在 record_of_goods)
 */
public class SignRecordModel {

    public String sign_type;
    public String font_id;
    public String series_id;
    private String title;
    private String show_price;
    private String img;
    private int buy_amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getBuy_amount() {
        return buy_amount;
    }

    public void setBuy_amount(int buy_amount) {
        this.buy_amount = buy_amount;
    }
}
