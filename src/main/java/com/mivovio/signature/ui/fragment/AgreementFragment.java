/*
 * Shows the agreement layout with the "用户协议" toolbar title, passing true to initToolbar as the
 * other screens do, and holds no state of its own.
 */
package com.mivovio.signature.ui.fragment;

import android.os.Bundle;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;

public class AgreementFragment extends BaseAppFragment {
    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_agree;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("用户协议", true);
    }
}
