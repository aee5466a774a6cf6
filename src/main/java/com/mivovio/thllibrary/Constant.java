package com.mivovio.thllibrary;

/**
 * 功能描述: 全局常量与设置
 */
public class Constant {

    // 是否调试
    public static boolean isDebug;

    // 应用接口地址 (this machine's API server; tests may point it elsewhere)
    public static String GENERALHOST = "http://127.0.0.1:18080/";

    // 业务接口地址
    public static String GENERALHOST_BUSS = "http://127.0.0.1:18080/";

    public static String TENCENT_ADVERT_ID;
    public static String TencentAppId;
    public static String WechatAppId;

    // 审核用手机号: 设置后此号码不经短信验证即可登录; 默认不设, 每个号码都要验证
    public static String REVIEW_PHONE;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
