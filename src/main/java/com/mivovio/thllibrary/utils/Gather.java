/*
 * Describes the device from Build fields, display metrics and the PackageUtil device id, either as
 * key=value lines or as an MD5 hex code.
 */
package com.mivovio.thllibrary.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 功能描述: 收集设备信息
 */
public class Gather {

    // 设备信息文本
    public static String getAllInfo(Context context) {
        // Needs PackageUtil.init first, since getInstance() is null before it.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return "brand=" + Build.BRAND
                + "\nmanufacturer=" + Build.MANUFACTURER
                + "\nmodel=" + Build.MODEL
                + "\ndevice=" + Build.DEVICE
                + "\nproduct=" + Build.PRODUCT
                + "\nrelease=" + Build.VERSION.RELEASE
                + "\nsdk=" + Build.VERSION.SDK_INT
                + "\nscreen=" + metrics.widthPixels + "x" + metrics.heightPixels
                + "\ndensity=" + metrics.densityDpi
                + "\ndevice_id=" + PackageUtil.getInstance().getDeviceId(context);
    }

    // 机器码: 设备id与机型的 MD5
    public static String getMCode(Context context) {
        String source = PackageUtil.getInstance().getDeviceId(context) + Build.BRAND + Build.MODEL;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 16 digest bytes as a non-negative number, and %032x pads with
            // zeros, so a digest starting with 0x00 still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 is unavailable, the unhashed source comes back instead.
            return source;
        }
    }
}
