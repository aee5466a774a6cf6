/*
 * Details of a pending order for paying again, read directly from public fields filled from JSON;
 * prices stay strings as received.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 待支付订单详情 (重新支付)
 */
public class OrderDetailModel {

    public String sign_name;
    public String contact;
    public String font_name;
    public String option_name;
    public String origin_price;
    public String discount_price;
    public String price;
    // 1 加急
    public int is_urgency;
    public String show_img;
}
