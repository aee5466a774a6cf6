package com.mivovio.thllibrary.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.config.PreferenceConfig;

/**
 * 功能描述: 设备相关
 */
public class DeviceUtil {

    // 本机号码; 无权限或无卡时为空
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber() {
        try {
            TelephonyManager manager = (TelephonyManager) BaseApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    // 打开与客服QQ ("qq_serve") 的会话
    public static void goToQQ() {
        String qq = PreferenceConfig.getKeyValue("qq_serve", String.class);
        if (TextUtils.isEmpty(qq)) {
            ToastUtil.showToastShort("暂无客服QQ");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort("请先安装QQ");
        }
    }
}
