/*
 * Shows a single sign type as a page with an advert banner and a three-column grid of signs,
 * refreshed by swipe. newInstance stores the type and type id in the arguments; initializeView
 * reads them back, builds the grid adapter and calls onRefreshTop, which asks the presenter for
 * the banner and the sign list keyed by sign_type. Replies come through showData, which fills and
 * starts the banner, and showSignData, which replaces the grid contents. onResume and onPause
 * start and stop the banner's auto play.
 */
package com.mivovio.signature.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.signature.adapter.SignDataHolder;
import com.mivovio.signature.ui.activity.VideoActivity;
import com.mivovio.signature.util.CommonUtils;
import com.mivovio.signature.util.ShareSdkUtil;
import com.mivovio.thllibrary.adapter.banner.BannerAdvertInfo;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.TabsContract;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class SignSingleFragment extends BaseAppFragment<TabsContract.HomeView, TabsContract.HomePresentImpl> implements TabsContract.HomeView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.banner)
    XBanner banner;

    /**
     * Filled in initializeView from getArguments with no null check, so the fragment must be
     * created through newInstance.
     */
    String sign_type;
    String sign_type_id;
    RecyclerAdapter showAdapter;

    /**
     * signTypeId is stored as sign_type_id and signType as sign_type. Swapping them sends the id as the load
     * type.
     */
    public static SignSingleFragment newInstance(String signTypeId, String signType) {
        SignSingleFragment fragment = new SignSingleFragment();
        Bundle args = new Bundle();
        args.putString("sign_type_id", signTypeId);
        args.putString("sign_type", signType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        sign_type_id = getArguments().getString("sign_type_id");
        sign_type = getArguments().getString("sign_type");

        showAdapter = new RecyclerAdapter(getContext());
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view.setAdapter(showAdapter);

        // The first load runs without showing the spinner; only the pull gesture sets it, and the
        // listener hides it again after a fixed 300 ms.
        onRefreshTop();

        swipe_refresh_layout.setOnRefreshListener(() -> {
            onRefreshTop();
            swipe_refresh_layout.postDelayed(() -> {
                swipe_refresh_layout.setRefreshing(false);
            }, 300);
        });

    }

    @Override
    public void onRefreshTop() {
        // Both requests use sign_type as their key, so the banner and the grid describe the same
        // type.
        getPresenter().getBannerData(sign_type);
        getPresenter().getSignData(sign_type);
    }

    @Override
    protected TabsContract.HomePresentImpl buildPresent() {
        return new TabsContract.HomePresentImpl();
    }

    @Override
    public void showData(List<BannerModel> bannerInfos) {

        // A "pic" banner goes to CommonUtils.clickBanner, plus ShareSdkUtil.toSmallProgram with
        // wx_id and wx_path, or "" if that path is empty, when the click mode is "wx"; every other
        // resource type opens VideoActivity with the image URL and the click event URL.
        banner.setOnItemClickListener((banner1, model, view, position) -> {
            BannerModel info = ((BannerAdvertInfo) model).getXBannerUrl();
            if (TextUtils.equals(info.getResource_type(), "pic")){
                CommonUtils.clickBanner(getContext(), info);
                if ("wx".equals(info.getClick_event().mode)){
                    ShareSdkUtil.toSmallProgram(getContext(), info.getClick_event().wx_id, TextUtils.isEmpty(info.getClick_event().wx_path) ? "" : info.getClick_event().wx_path);
                }
            } else {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("tag_image_url", info.getResource_url());
                intent.putExtra("tag_video_url", info.getClick_event().url);
                startActivity(intent);
            }
        });

        banner.loadImage((banner1, model, view, position) -> {
            BannerModel info = ((BannerAdvertInfo) model).getXBannerUrl();
            Glide.with(view.getContext()).load(info.getResource_url()).into((ImageView) view);
        });

        // An empty list leaves the banner's placeholder background in place; at least one item
        // removes it before the data is set.
        List<BannerAdvertInfo> advertInfos = new ArrayList<>();
        for (BannerModel info : bannerInfos) {
            advertInfos.add(new BannerAdvertInfo(info));
        }
        if (!advertInfos.isEmpty()) {
            banner.setBackground(null);
        }

        banner.setBannerData(advertInfos);
        // 用banner来开启
        banner.startAutoPlay();
    }

    @Override
    public void showSignData(List<SignModel> mData) {

        List<RecyclerDataHolder> holders = new ArrayList<>();
        // A null list clears the grid instead of keeping earlier items; each model becomes one
        // SignDataHolder, so 10 signs fill rows of 3, 3, 3 and 1.
        if (mData != null){
            for (SignModel model : mData) {
                holders.add(new SignDataHolder(model));
            }
        }
        showAdapter.setDataHolders(holders);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because banner is null whenever no binding is in place, such as after unbind.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void showHomeData(HomeData data) {

    }
}
