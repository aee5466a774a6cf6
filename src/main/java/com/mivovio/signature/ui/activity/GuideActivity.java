/*
 * Onboarding pager that shows the local image resources passed as an integer list extra in an
 * XBanner. The confirm button is visible only on the last page; it opens HomeActivity and finishes
 * this screen. Without the list extra the banner stays empty.
 */
package com.mivovio.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseAppActivity {
    public static final String TAG_IMG_IDS = "tag_img_ids";
    XBanner banner;
    Button btConfirm;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        hideNavigationBar();
        banner = findViewById(R.id.banner);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(view -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
        loadBannerData(getIntent().getIntegerArrayListExtra(TAG_IMG_IDS));
    }
    private void loadBannerData(List<Integer> list) {
        if (list == null)
            return;
        // total is set before the loader is registered because the loader compares it with
        // position. For example, with 3 images only position 2 gives total == position + 1 and
        // shows the button.
        total = list.size();
        banner.loadImage((banner, model, view, position) -> {
            Integer imageRes = ((LocalImageInfo) model).getXBannerUrl();
            Glide.with(view.getContext()).load(imageRes).into((ImageView) view);
            // the confirm button only shows on the last page
            if (total == position + 1) {
                btConfirm.setVisibility(View.VISIBLE);
            } else {
                btConfirm.setVisibility(View.GONE);
            }
        });
        List <LocalImageInfo> images = new ArrayList<>();
        for (Integer item : list) {
            images.add(new LocalImageInfo(item));
        }
        banner.setBannerData(images);
    }
    /**
     * Number of guide pages; it stays 0 when no list arrives.
     */
    public int total = 0;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_guide;
    }
}
