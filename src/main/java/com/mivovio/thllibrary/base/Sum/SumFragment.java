/*
 * Base fragment. onCreateView inflates the subclass layout into rootView, binds ButterKnife views,
 * calls initializeView and then registers with EventBus; onDestroyView unregisters and hides any
 * loading dialog. The permission helper and ActivePresent are created only when first requested.
 * Pull-to-refresh set up by initRefreshStyle calls onRefreshTop, which requests page 1 through
 * onRefreshLoadData, and subclasses override that method to load data.
 */
package com.mivovio.thllibrary.base.Sum;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: Fragment 基类: 加载布局到 rootView, 绑定 ButterKnife, 初始化视图, 注册 EventBus, 下拉刷新
 */
public abstract class SumFragment extends Fragment {

    // 相册选图的请求码
    public static final int REQUEST_CODE_PICK_IMAGE = 4370;

    /**
     * Page size passed on every pull-to-refresh reload.
     */
    private static final int PAGE_SIZE = 20;

    protected View rootView;
    protected Toolbar toolbar;

    private ActivePresent activePresent;
    private RxPermissions rxPermissions;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(thisLayoutResourceId(), container, false);
        // Must run before initializeView so that bound views are set when it uses them.
        ButterKnife.bind(this, rootView);
        initializeView(savedInstanceState);
        // Registered after initializeView, so events posted while it runs are not delivered here;
        // registration follows the view's lifetime and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (activePresent != null) {
            activePresent.loadingView.hideLoading();
        }
        super.onDestroyView();
    }

    // 布局id
    protected abstract int thisLayoutResourceId();

    // 初始化视图
    protected abstract void initializeView(Bundle savedInstanceState);

    // 由 SumFragmentActivity.pushFragmentToBackStack 交来的数据, 在视图创建之前
    public void onEnter(Object extraData) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent event) {
    }

    public SumFragmentActivity getSumContext() {
        // Unchecked cast: this works only when the host activity extends SumFragmentActivity.
        return (SumFragmentActivity) getActivity();
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // Bound to the host activity, so the fragment must be attached when this is first
            // called.
            rxPermissions = new RxPermissions(requireActivity());
        }
        return rxPermissions;
    }

    public ActivePresent getActivePresent() {
        if (activePresent == null) {
            // Same attachment requirement; the dialog uses the activity as its context.
            activePresent = new ActivePresent(requireActivity());
        }
        return activePresent;
    }

    // 下拉刷新时调用 onRefreshTop (style: 刷新样式, 目前只有下拉刷新)
    protected void initRefreshStyle(XRecyclerView recyclerView, int style) {
        // Lets ActivePresent.refreshComplete stop this list's refresh indicator once loading ends.
        getActivePresent().refreshView = recyclerView;
        // Load-more is off, so onLoadMore never fires and only page 1 is requested through this
        // listener.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefreshTop();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    // 刷新第一页
    public void onRefreshTop() {
        onRefreshLoadData(1, PAGE_SIZE);
    }

    // 加载数据
    public void onRefreshLoadData(int pageIndex, int pageSize) {
    }

    // 从相册选择图片, 结果在 onActivityResult (REQUEST_CODE_PICK_IMAGE)
    public void showDICM() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in shared external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }
}
