/*
 * Drives a home page made of a swipe-to-refresh layout, an advert banner, a horizontal icon menu
 * and two three-column grids. initializeView creates one RecyclerAdapter per list and then starts
 * the first load; onRefreshLoadData asks the presenter for the "home" banner and for the home
 * data. Results come back through the HomeView callbacks: showData fills and starts the banner,
 * and showHomeData replaces the contents of all three adapters. onResume and onPause start and
 * stop the banner's auto play.
 */
package com.mivovio.signature.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.signature.adapter.MenuDataHolder;
import com.mivovio.signature.adapter.SignDataHolder;
import com.mivovio.signature.adapter.SignShowDataHolder;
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

public class SignHomeFragment extends BaseAppFragment<TabsContract.HomeView, TabsContract.HomePresentImpl> implements TabsContract.HomeView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view1;
    @BindView(R.id.recycler_view2)
    RecyclerView recycler_view2;

    @BindView(R.id.banner)
    XBanner banner;

    /**
     * Created in initializeView; showHomeData writes to them without a check, so data must not be
     * delivered before that method has run.
     */
    private RecyclerAdapter menuAdapter;
    private RecyclerAdapter fontAdapter;
    private RecyclerAdapter seriesAdapter;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_home_sign;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        menuAdapter = new RecyclerAdapter(getContext());
        // Menu icons scroll sideways in one row, while both grids below place three items per row,
        // e.g. seven fonts give rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(menuAdapter);

        fontAdapter = new RecyclerAdapter(getContext());
        recycler_view1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view1.setAdapter(fontAdapter);

        seriesAdapter = new RecyclerAdapter(getContext());
        recycler_view2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view2.setAdapter(seriesAdapter);

        // Pull-to-refresh and the first load both go through onRefreshTop, so they trigger the
        // same requests.
        swipe_refresh_layout.setOnRefreshListener(() -> onRefreshTop());
        onRefreshTop();
    }

    @Override
    public void onRefreshLoadData(int pageIndex, int pageSize) {
        // The spinner is hidden after a fixed 300 ms whether or not the presenter has answered, so
        // it does not track load progress.
        swipe_refresh_layout.postDelayed(() -> {
            swipe_refresh_layout.setRefreshing(false);
        }, 300);

        // The banner key is fixed to "home" here, unlike the per-type key SignSingleFragment
        // passes.
        getPresenter().getBannerData("home");
        getPresenter().getHomeData();
    }

    @Override
    protected TabsContract.HomePresentImpl buildPresent() {
        return new TabsContract.HomePresentImpl();
    }

    @Override
    public void showData(List<BannerModel> bannerInfos) {

        // Registered again on every showData call, replacing the previous listener. A "pic" banner
        // goes to CommonUtils.clickBanner, and when its click mode is "wx" also to
        // ShareSdkUtil.toSmallProgram with wx_id and wx_path, or "" if that path is null or empty;
        // any other resource type, null included, opens VideoActivity with the image URL and the
        // click event URL.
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

        // Each slide's ImageView is filled by Glide from the wrapped model's resource URL.
        banner.loadImage((banner1, model, view, position) -> {
            BannerModel info = ((BannerAdvertInfo) model).getXBannerUrl();
            Glide.with(view.getContext()).load(info.getResource_url()).into((ImageView) view);
        });

        // Models are wrapped as BannerAdvertInfo so both callbacks above can unwrap them with
        // getXBannerUrl. The placeholder background is removed only when at least one item exists,
        // so an empty list leaves it visible.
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

    }

    @Override
    public void showHomeData(HomeData data) {
        List<RecyclerDataHolder> menuHolders = new ArrayList<>();
        // A null list yields an empty holder list, so the adapter is still reset and earlier items
        // disappear instead of staying on screen; the same holds for the font and series lists
        // below.
        if (data.getIcon_list() != null){
            for (HomeData.Icon model : data.getIcon_list()) {
                menuHolders.add(new MenuDataHolder(model));
            }
        }
        menuAdapter.setDataHolders(menuHolders);

        List<RecyclerDataHolder> fontHolders = new ArrayList<>();
        if (data.getFont_list() != null){
            for (SignModel model : data.getFont_list()) {
                fontHolders.add(new SignDataHolder(model));
            }
        }
        fontAdapter.setDataHolders(fontHolders);


        List<RecyclerDataHolder> seriesHolders = new ArrayList<>();
        if (data.getSeries_list() != null){
            for (HomeData.Series series : data.getSeries_list()) {
                seriesHolders.add(new SignShowDataHolder(series));
            }
        }
        seriesAdapter.setDataHolders(seriesHolders);
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner is null before the binding sets it and after unbind clears it, so the guard keeps
        // these lifecycle calls from failing then; auto play is stopped while paused and restarted
        // on return.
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
}
