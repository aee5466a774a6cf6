/*
 * Splash and consent screen built on Fhad_BaseSplashActivity, which it supplies with the layout,
 * the views and the answer to whether the agreement prompt is needed. The user can accept the
 * agreement directly, or decline and then accept in SecondPopoverDialog. Either way
 * confirmAgreement runs, setting up MobSDK and the Umeng analytics and saving consent in
 * "user_agreement", so showAgreement returns false on later launches. skip opens HomeActivity and
 * closes this screen. The agreement text gets clickable spans that open PrivateAgreementActivity
 * or a URL from URLConfig.
 */
package com.mivovio.signature.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mivovio.signature.R;
import com.mivovio.signature.dialog.SecondPopoverDialog;
import com.mivovio.signature.util.URLConfig;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mob.MobSDK;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class IndexActivity extends Fhad_BaseSplashActivity {
    private SecondPopoverDialog dialog;

    @Override
    public void initView() {
        // setContentView must come first so that findViewById can locate rl_content and bt_confirm
        // for the base class.
        setContentView(R.layout.activity_index);
        rl_content = findViewById(R.id.rl_content);
        bt_confirm = findViewById(R.id.bt_confirm);
        device_id = "qianming02";
    }

    @Override
    public void confirm() {
        super.confirm();
        confirmAgreement();
    }

    @Override
    public void negative() {
        super.negative();
        dialog = new SecondPopoverDialog(this);
        dialog.setOkCall(new SecondPopoverDialog.SecondPopoverDialogCall() {
            @Override
            public void OkCall() {
                confirmAgreement();
            }

            @Override
            public void BreakCall() {
                finish();
            }
        });
        dialog.show();
    }

    private void confirmAgreement() {
        // 初始化sdk
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                AdvertConfig.initParam(IndexActivity.this, oaid);
                updateAdvert();
            }
        });
        MobSDK.init(this);
        UMConfigure.preInit(this, null, null);
        UMConfigure.setLogEnabled(false);
        // 设置session超时
        MobclickAgent.setSessionContinueMillis(40l * 1000l);
        // 统计场景类型设置
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Saving this flag is what makes showAgreement return false on later launches.
        PreferenceConfig.setKeyValue("user_agreement", true);
        MobSDK.submitPolicyGrantResult(true, null);
    }

    @Override
    public boolean showAgreement() {
        // The agreement is shown while the stored flag is still false.
        return !PreferenceConfig.getKeyValue("user_agreement", boolean.class);
    }

    @Override
    public void skip() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void initSpannableString(TextView tv_content, String content) {
        // Every bracketed title is made clickable over its full length, brackets included. For
        // example, if content starts with "《用户协议》", that span covers indexes 0 up to 6, exclusive.
        // The first two titles use MyClickText, and the last two use ComplexClickText with
        // URLConfig links.
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(
                new MyClickText(this, "用户协议"),
                content.indexOf("《用户协议》"),
                content.indexOf("《用户协议》") + "《用户协议》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new MyClickText(this, "隐私政策"),
                content.indexOf("《隐私政策》"),
                content.indexOf("《隐私政策》") + "《隐私政策》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new ComplexClickText(this, URLConfig.userManifestUrl ,"个人信息清单"),
                content.indexOf("《个人信息清单》"),
                content.indexOf("《个人信息清单》") + "《个人信息清单》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new ComplexClickText(this, URLConfig.userManifestShareUrl,"第三方信息共享清单"),
                content.indexOf("《第三方信息共享清单》"),
                content.indexOf("《第三方信息共享清单》") + "《第三方信息共享清单》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(spannableString);
        //必须要添加这一句
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Span for the two agreement titles: it is drawn red without an underline, and a click opens
     * PrivateAgreementActivity.
     */
    public class MyClickText extends ClickableSpan {
        private Context context;
        private String title;

        public MyClickText(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);  //设置文字颜色
            //不显示下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(IndexActivity.this, PrivateAgreementActivity.class);
            // isuser is true for every title except "隐私政策", so the 用户协议 span passes true and the
            // 隐私政策 span passes false.
            intent.putExtra("isuser", !title.equals("隐私政策"));
            startActivity(intent);
        }
    }
}
