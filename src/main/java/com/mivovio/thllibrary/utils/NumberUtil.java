/*
 * Throttles taps with one static timestamp shared by every caller.
 */
package com.mivovio.thllibrary.utils;

import android.os.SystemClock;

/**
 * 功能描述: 点击间隔判断
 */
public class NumberUtil {

    private static final long INTERVAL = 2000L;

    /**
     * Starting at minus the interval makes the first call return false, since elapsedRealtime is
     * never negative.
     */
    private static long lastClickTime = -INTERVAL;

    // 距上次调用不到 2 秒时为 true
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isFast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return isFast;
    }
}
