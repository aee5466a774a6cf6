/*
 * Parsed payment parameters. The class has getters only, so it is read-only once filled, and every
 * value is a string, timestamp included.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 支付参数 (支付宝用 link, 微信用其余字段)
 */
public class ToPayModel {

    private String link;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packagestr;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getLink() {
        return link;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagestr() {
        return packagestr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
