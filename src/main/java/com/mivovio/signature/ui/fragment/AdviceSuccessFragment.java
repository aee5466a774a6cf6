/*
 * Confirms that feedback was sent, under the same "意见反馈" title as the form, and its confirm button
 * starts HomeActivity. The click reaches onbackHome through the binding class that wires
 * bt_confirm.
 */
package com.mivovio.signature.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.HomeActivity;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;

public class AdviceSuccessFragment extends BaseAppFragment {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_advice_success;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("意见反馈", true);
    }

    @OnClick(R.id.bt_confirm)
    public void onbackHome(View view) {
        // Starts HomeActivity without finishing anything or adding flags.
        startActivity(new Intent(getSumContext(), HomeActivity.class));
    }
}
