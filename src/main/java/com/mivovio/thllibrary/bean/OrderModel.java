/*
 * One row of the order list, filled from JSON and read through getters only. Prices and order time
 * stay strings as received, and order_status uses the codes noted on it.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 订单列表项
 */
public class OrderModel {

    private String order_id;
    private String trade_no;
    // 1 未付款, 2 制作中, 3 制作完成, 4 订单关闭
    private int order_status;
    private String title;
    private String img;
    private String origin_price;
    private String show_price;
    private String option_str;
    private String order_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getOption_str() {
        return option_str;
    }

    public String getOrder_time() {
        return order_time;
    }
}
