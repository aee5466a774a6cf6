/*
 * Hosts a single fragment, chosen by an integer tag from the launching intent, through
 * FragmentContainerHelper. If the tag is missing, the screen shows a toast and closes. An optional
 * color extra tints the status bar. An optional string extra is handed over with the fragment when
 * it is pushed into the fl_content container.
 */
package com.mivovio.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mivovio.signature.R;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;

public class ContainerActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        int type = intent.getIntExtra(FragmentContainerHelper.F_TAG, -1);
        // -1 is the default returned when the tag extra is absent, so it marks a launch without a
        // fragment to show.
        if (type == -1) {
            ToastUtil.showToastLong("数据异常");
            finish();
            return;
        }
        int themeColor = intent.getIntExtra(FragmentContainerHelper.F_COLOR, -1);
        // -1 again means no color extra, in which case the status bar keeps its default look.
        if (themeColor!=-1){
            Eyes.setStatusBarColor(this, themeColor);
            Eyes.setStatusBarLightColor(this,themeColor);
        }
        pushFragmentToBackStack(FragmentContainerHelper.getFragmentByTag(type), getIntent().getStringExtra(FragmentContainerHelper.F_DATA));

    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fl_content;
    }
}
