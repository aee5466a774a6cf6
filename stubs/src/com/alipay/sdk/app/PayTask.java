/*
 * Billing stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry serves. No payment
 * can be made here: payV2 always answers unpaid (resultStatus "4000", order payment failed), never
 * "9000". Nothing in main code can make it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking call in the real SDK; answers at once here. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
