/*
 * Signs the user in either with a phone number and SMS code or through WeChat or QQ authorization,
 * and passes the resulting account data to the presenter's userRegister. loginSuccess then closes
 * the host activity. Results from the SMS SDK and from the platform listener are not handled where
 * they arrive. They are packed into Message objects, with arg1 holding the event or login type and
 * arg2 holding the result or a marker, and MyHandler routes them by arg2. The phone field is
 * written when a code is requested or submitted, and the handler reads it later to register. The
 * SMS event handler is registered in initializeView and unregistered in onDestroy, which also
 * stops the countdown.
 */
package com.mivovio.signature.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.PrivateAgreementActivity;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.LoginContract;
import com.mivovio.thllibrary.utils.MatcherUtil;
import com.mivovio.thllibrary.utils.SnackUtil;
import com.mivovio.thllibrary.utils.TimeCount;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseAppFragment<LoginContract.LoginView, LoginContract.LoginPresentImpl> implements LoginContract.LoginView {
    /**
     * Created with the fragment, so it runs messages on the looper of the thread that builds the
     * fragment; it holds the fragment only weakly.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * Keeps the instance passed to SMSSDK.registerEventHandler so that onDestroy can unregister
     * that same object.
     */
    private static EventHandler eventHandler;
    private TimeCount mTimeCount;
    /**
     * Last trimmed number read from the input; the handler uses it to register once the SMS
     * success event for code submission arrives.
     */
    private String phone;
    EditText et_input_account, et_input_code;
    Button bt_get_verity;
    private CheckBox checkbox_agree;
    TextView tv_agree,tv_agree_private;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        et_input_account = rootView.findViewById(R.id.et_input_account);
        et_input_code = rootView.findViewById(R.id.et_input_code);
        bt_get_verity = rootView.findViewById(R.id.bt_get_verity);
        tv_agree = rootView.findViewById(R.id.tv_agree);
        tv_agree_private = rootView.findViewById(R.id.tv_agree_private);
        checkbox_agree = rootView.findViewById(R.id.checkbox_agree);

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PrivateAgreementActivity.class);
                intent.putExtra("isuser",true);
                startActivity(intent);
            }
        });

        tv_agree_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PrivateAgreementActivity.class);
                intent.putExtra("isuser",false);
                startActivity(intent);
            }
        });

        // Validates the number before contacting the SMS service; the outcome comes back through
        // eventHandler, and the countdown starts only after the handler sees that the code was
        // sent.
        bt_get_verity.setOnClickListener(v -> {
            phone = et_input_account.getText().toString().trim();
            if (!MatcherUtil.matcherPhone(phone)) {
                SnackUtil.shortShow(et_input_account, "请填写正确手机号");
                return;
            }
            showLoading("正在发送短信验证码...");
            SMSSDK.getVerificationCode("86", phone);
        });
        rootView.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // Every login path checks the agreement box first, so nothing is sent until the user
            // has agreed.
            if (!checkbox_agree.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            phone = et_input_account.getText().toString().trim();
            String code = et_input_code.getText().toString();
            if (!MatcherUtil.matcherPhone(phone) || TextUtils.isEmpty(code)) {
                SnackUtil.shortShow(et_input_account, "请填写完整信息");
                return;
            }
            // A phone equal to the fixed number in Constant registers immediately without
            // submitting a code; any other number registers only after the handler receives the
            // submit-success event.
            if (TextUtils.equals(phone, Constant.REVIEW_PHONE)){
                getPresenter().userRegister("mobile",null,null,null,phone,"1");
            }else {
                SMSSDK.submitVerificationCode("86", phone, code);
            }
        });
        rootView.findViewById(R.id.iv_wx_login).setOnClickListener(v -> {
            if (!checkbox_agree.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(Wechat.NAME, "手机微信", 1);
        });
        rootView.findViewById(R.id.iv_qq_login).setOnClickListener(v -> {
            if (!checkbox_agree.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(QQ.NAME, "手机QQ", 2);
        });
        // Leaves without logging in by finishing the host activity.
        rootView.findViewById(R.id.tv_skip).setOnClickListener(v -> getActivity().finish());
        SMSSDK.registerEventHandler(eventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // 此处不可直接处理UI线程，处理后续操作需传到主线程中操作
                Message msg = new Message();
                // Same layout thirdLogin uses: arg1 holds the event and arg2 the result, so the
                // handler can tell SMS results (-1, 0) from platform markers (4369, 4370).
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_login;
    }

    @Override
    protected LoginContract.LoginPresentImpl buildPresent() {
        return new LoginContract.LoginPresentImpl();
    }

    /**
     * Static, and refers to the fragment through a WeakReference, so queued messages do not keep a
     * destroyed fragment reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LoginFragment> reference;

        public MyHandler(LoginFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginFragment fragment = reference.get();
            // The fragment has been collected, so there is no view or presenter left to update and
            // the message is dropped.
            if (fragment == null) {
                return;
            }
            // 4369 is set only by thirdLogin's onComplete; obj is the exported platform data as a
            // JSON string, and quotes are stripped from the nickname before it is sent.
            if (msg.arg2 == 4369) {
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String nickname = jsonObject.getString("nickname").replaceAll("'", "").
                            replaceAll("\"", "");
                    String icon = jsonObject.getString("icon");
                    // arg1 is the loginType given to thirdLogin, so 1 registers as "wx" and 2 as
                    // "qq". Both return before the final hideLoading, while other values fall
                    // through to it.
                    switch (msg.arg1) {
                        case 1:
                            fragment.getPresenter().userRegister("wx",jsonObject.getString("userID"), icon, nickname, "","1");
                            return;
                        case 2:
                            fragment.getPresenter().userRegister("qq",jsonObject.getString("userID"), icon, nickname, "","1");
                            return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToastShort("获取授权失败");
                }
            } else if (msg.arg2 == 4370) {// 第三方授权错误
                ToastUtil.showToastShort(msg.obj.toString());
            } else if (msg.arg2 == -1) {//短信回调
                // Event 3 with result -1 registers the stored phone and returns early. Event 2
                // starts a 60-second countdown on the request button. Any other successful event
                // just shows obj as text.
                if (msg.arg1 == 3) {
                    fragment.getPresenter().userRegister("mobile",null,null,null,fragment.phone,"1");
                    return;
                }
                if (msg.arg1 == 2) {
                    fragment.startTick(60);
                    ToastUtil.showToastShort("验证码已发送");
                } else {
                    ToastUtil.showToastShort(msg.obj.toString());
                }
            } else if (msg.arg2 == 0) {
                // An error result may carry JSON text; detail is shown when non-empty, otherwise
                // description. For example, {"detail":"","description":"x"} shows "x". A missing
                // key or non-JSON text lands in the catch and shows the generic failure toast.
                if (msg.obj instanceof Throwable && msg.obj != null) {
                    Throwable throwable = (Throwable) msg.obj;
                    String error;
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        error = throwable.getLocalizedMessage();
                    } else {
                        error = throwable.getMessage();
                    }
                    try {
                        JSONObject objectError = new JSONObject(error);
                        ToastUtil.showToastShort(TextUtils.isEmpty(objectError.getString("detail")) ?
                                objectError.getString("description") : objectError.getString("detail"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToastShort("用户注册失败，请重试");
                    }
                }
            } else {
                ToastUtil.showToastShort("用户注册失败，请重试");
            }
            // Reached by every path except the early returns above, so the loading shown before
            // the SMS request or authorization is cleared.
            fragment.hideLoading();
        }
    }

    @Override
    public void loginSuccess() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown before unregistering, so its callbacks do not keep touching the
        // button after the fragment is gone.
        stopTick();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Replaces any running countdown and disables the request button. The total is maxTime seconds
     * in 1000 ms steps, so 60 gives 60000 ms.
     */
    private void startTick(int maxTime) {
        stopTick();
        bt_get_verity.setEnabled(false);
        mTimeCount = new TimeCount(maxTime * 1000, 1000L,
                new TimeCount.TimeOutCallback() {
                    @Override
                    public void onFinish() {
                        bt_get_verity.setText("获取验证码");
                        bt_get_verity.setEnabled(true);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 59500 ms remaining shows "59S".
                        long second = millisUntilFinished / 1000;
                        bt_get_verity.setText(second + "S");
                    }
                });
        mTimeCount.start();
    }

    /**
     * Calls onFinish directly after cancel, so the label returns to its original text and the
     * button is re-enabled as on normal expiry.
     */
    private void stopTick() {
        if (mTimeCount != null) {
            bt_get_verity.setEnabled(true);
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    /**
     * Shows a toast naming the app and stops if the platform client is not installed. Otherwise it
     * authorizes, and every listener outcome is forwarded to the handler as a Message.
     */
    private void thirdLogin(String platformName, String appName, int loginType) {
        Platform p = ShareSDK.getPlatform(platformName);
        if (!p.isClientValid()) {
            ToastUtil.showToastShort(getString(R.string.not_install_app, appName));
            return;
        }
        showLoading("正在获取授权...");
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                Message msg = new Message();
                // loginType travels in arg1 so the handler knows whether to register as "wx" or
                // "qq".
                msg.arg2 = 4369;
                msg.arg1 = loginType;
                msg.obj = platform.getDb().exportData();
                handler.sendMessage(msg);
                //第三方授权登录后，清除第三方授权缓存
                p.removeAccount(true);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Message msg = new Message();
                msg.arg2 = 4370;
                // onError and onCancel share marker 4370; only the text placed in obj differs.
                msg.obj = throwable.toString();
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.arg2 = 4370;
                msg.obj = "您已取消第三方授权";
                handler.sendMessage(msg);
            }
        });
        p.SSOSetting(false);
        p.authorize();
    }
}
