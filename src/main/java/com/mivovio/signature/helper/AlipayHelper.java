/*
 * Runs an Alipay payment off the main thread and turns the outcome into EventBus events.
 * startAlipay returns at once on a null activity or order string. Otherwise a new thread calls
 * PayTask.payV2 with the order string and sends the result map to mHandler as an SDK_PAY_FLAG
 * message. The handler wraps the map in PayResult and picks events by its result status.
 */
package com.mivovio.signature.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.mivovio.thllibrary.bean.ObjectEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlipayHelper {

    public void startAlipay(final Activity mCtx, final String orderInfo){
        if(mCtx == null || orderInfo == null){
            return;
        }

        Runnable payRunnable = () -> {
            Log.e("------run----","orderInfo: " + orderInfo);
            PayTask alipay = new PayTask(mCtx);
            Map<String, String> result = alipay.payV2(orderInfo,true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private static final int SDK_PAY_FLAG = 1;


    /**
     * Bound to the Looper of the thread that creates the helper; PayDialogManager creates it
     * inside an observer running on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("------handleMessage----","resultStatus: " + resultStatus);
                    Log.e("------handleMessage----","payResult: " + payResult);

                    // Success posts two events in order, 10 then 111. Any status other than 9000
                    // or 6001, null included, posts 110.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new ObjectEvent(10));
                        EventBus.getDefault().post(new ObjectEvent(111));
                    } else if(TextUtils.equals(resultStatus,"6001")){
                        //用户中途取消
                        EventBus.getDefault().post(new ObjectEvent(112));
                    }else {
                        EventBus.getDefault().post(new ObjectEvent(110));
                    }
                    break;
                }
            }
        }
    };
}
