/*
 * Adapts CountDownTimer to a callback: every tick and the final finish are passed straight to the
 * TimeOutCallback given at construction, which must be non-null because both overrides call it.
 */
package com.mivovio.thllibrary.utils;

import android.os.CountDownTimer;

/**
 * 功能描述: 倒计时
 */
public class TimeCount extends CountDownTimer {

    private final TimeOutCallback callback;

    public TimeCount(long millisInFuture, long countDownInterval, TimeOutCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    public interface TimeOutCallback {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
