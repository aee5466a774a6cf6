/*
 * Stand-in for SMSSDK (cn.smssdk), which no registry serves. No SMS is sent: asking for a code
 * reports it sent, and any non-empty code verifies. Each answer goes at once, on the caller's thread,
 * to every registered EventHandler; an error carries a Throwable whose message is JSON with
 * "description" and "detail".
 */
package cn.smssdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (TextUtils.isEmpty(phone)) {
            send(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error("手机号码为空"));
        } else {
            send(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
        }
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error("验证码错误"));
        } else {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    private static Throwable error(String description) {
        return new Throwable("{\"description\":\"" + description + "\",\"detail\":\"\"}");
    }

    private static void send(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
