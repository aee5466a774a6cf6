/*
 * Contact-support page with a single button. Tapping iv_service, which is wired by
 * ServiceFragment_ViewBinding, opens ServerH5Activity when AdvertConfig.freeTimeModel is set and
 * otherwise calls DeviceUtil.goToQQ.
 */
package com.mivovio.signature.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.mivovio.signature.R;
import com.mivovio.signature.servertool.ServerH5Activity;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.utils.DeviceUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;

/**
 * @desc : 联系客服
 */
public class ServiceFragment extends BaseAppFragment {

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("联系客服", true);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_service;
    }

    @OnClick(R.id.iv_service)
    public void onService(View view) {
        // The choice is made on each tap, so it follows whatever value freeTimeModel holds at that
        // moment.
        if (AdvertConfig.freeTimeModel != null) {
            startActivity(new Intent(requireContext(), ServerH5Activity.class));
        } else {
            DeviceUtil.goToQQ();
        }
    }
}
