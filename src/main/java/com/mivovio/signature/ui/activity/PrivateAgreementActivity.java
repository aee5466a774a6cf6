/*
 * Shows one of two fixed texts on a single screen, taking both the toolbar title and the string
 * resource from the same boolean extra.
 */
package com.mivovio.signature.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;

/**
 * Shows the user agreement when the isuser extra is true, otherwise the privacy policy.
 */
public class PrivateAgreementActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.new_activity_private_agreement;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // A missing extra reads as false, so the privacy policy is what opens by default.
        boolean isUser = getIntent().getBooleanExtra("isuser", false);
        super.initToolbar(isUser ? "用户协议" : "隐私政策", true);
        TextView tvContent = findViewById(R.id.tv_agreement_content);
        tvContent.setText(isUser ? R.string.agreement_text : R.string.new_privacy_text);
    }
}
