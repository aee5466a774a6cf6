package com.mivovio.thllibrary.utils;

/**
 * 功能描述: 格式校验
 */
public class MatcherUtil {

    // 手机号: 1 开头的 11 位数字
    public static boolean matcherPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
