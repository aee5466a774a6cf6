/*
 * Shows one image, loaded with Glide from the URL given in onEnter, under a "common questions"
 * toolbar. Glide reads url when the view is initialized, so the image appears only if onEnter has
 * already supplied a String.
 */
package com.mivovio.signature.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;

public class QuestionFragment extends BaseAppFragment {
    @BindView(R.id.iv_pic_show)
    ImageView imageView;
    String url;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("常见问题", true);
        Glide.with(imageView).load(url).into(imageView);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_question;
    }

    @Override
    public void onEnter(Object extraData) {
        super.onEnter(extraData);
        // Extra data that is not a String leaves url unchanged.
        if (extraData instanceof String) {
            url = (String) extraData;
        }
    }
}
