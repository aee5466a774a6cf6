/*
 * Stand-in for the splash base activity of the maker's advert library (com.thl.thl_advertlibrary),
 * which no registry serves. It does the splash's part only: initView(), the agreement dialog when
 * showAgreement() answers true (agree -> confirm(), refuse -> negative()), and updateAdvert(), which
 * finds no advert and leads once to skip(). It loads and shows no advert; rl_content, bt_confirm and
 * device_id are kept for the subclass. The dialog is built in code (no layouts or resources).
 */
package com.thl.thl_advertlibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thl.thl_advertlibrary.config.AdvertConfig;

public abstract class Fhad_BaseSplashActivity extends Activity {
    /** Advert container of the splash; no advert is put into it. */
    protected RelativeLayout rl_content;
    /** Skip button of the splash advert; no advert means nothing to skip. */
    protected Button bt_confirm;
    /** Device tag the advert requests would carry; kept only. */
    protected String device_id;

    private AlertDialog agreementDialog;
    private boolean skipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (showAgreement()) {
            showAgreementDialog();
        } else {
            updateAdvert();
        }
    }

    public abstract void initView();

    public abstract boolean showAgreement();

    public abstract void skip();

    /**
     * Puts the agreement text into tv_content, its titles made clickable by the subclass.
     */
    public abstract void initSpannableString(TextView tv_content, String content);

    /** The user agreed: the dialog closes; the subclass goes on. */
    public void confirm() {
        dismissAgreement();
    }

    /** The user refused: the dialog closes; the subclass decides what follows. */
    public void negative() {
        dismissAgreement();
    }

    /**
     * No advert exists, so the splash moves on at once. Callable from any thread; only the first
     * call reaches skip().
     */
    public void updateAdvert() {
        runOnUiThread(() -> {
            if (skipped || isFinishing()) {
                return;
            }
            skipped = true;
            skip();
        });
    }

    private void showAgreementDialog() {
        String appName = TextUtils.isEmpty(AdvertConfig.appName)
                ? getApplicationInfo().loadLabel(getPackageManager()).toString() : AdvertConfig.appName;
        String content = "感谢您使用" + appName + "！请您在使用前仔细阅读《用户协议》《隐私政策》"
                + "《个人信息清单》《第三方信息共享清单》，了解我们如何收集、使用和保护您的个人信息。"
                + "点击“同意”即表示您已阅读并同意上述内容。";
        TextView tv_content = new TextView(this);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        tv_content.setPadding(padding, padding / 2, padding, 0);
        initSpannableString(tv_content, content);
        agreementDialog = new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setView(tv_content)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> confirm())
                .setNegativeButton("不同意", (dialog, which) -> negative())
                .create();
        agreementDialog.show();
    }

    private void dismissAgreement() {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissAgreement();
        super.onDestroy();
    }
}
