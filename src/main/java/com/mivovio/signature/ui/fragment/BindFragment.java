package com.mivovio.signature.ui.fragment;

import android.os.Bundle;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;

/**
 * Account binding page (tag 5). Nothing starts it; it shows a titled page only.
 */
public class BindFragment extends BaseAppFragment {
    @Override
    protected int thisLayoutResourceId() {
        return R.layout.new_fragment_bind;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("账号绑定", true);
    }
}
