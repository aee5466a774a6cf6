/*
 * Gives fragments the same presenter wiring and shared view callbacks as the activity base. The
 * presenter comes from buildPresent, is attached and initialized in onCreateView before the
 * superclass builds the view, and is detached in onDestroyView. The loading and toast callbacks
 * match the activity version. needUpdate asks for storage permission before handing the update to
 * DownloadManager.
 */
package com.mivovio.thllibrary.mvp.base;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.base.Sum.SumFragment;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.helper.DownloadManager;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.ToastUtil;

/*
 * 功能描述:    MVP-Fragment基类
 * MVP模式：Model（模型）、View（视图）、Presenter（主持人）
 * Model提供数据，View展示数据，Presenter负责逻辑的处理
 * View接口类: BaseView
 * Presenter基类负责与Activity通信,完成业务逻辑
 */
public abstract class BaseAppFragment<C extends BaseContract.BaseView, T extends BaseContract.BasePresenter<C>> extends SumFragment implements BaseContract.BaseView {

    /**
     * presenter
     */
    private T mPresenter;
    /**
     * The presenter is attached before super.onCreateView runs, and the method returns the
     * superclass's rootView field rather than super's return value.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPresenter = buildPresent();
        if (mPresenter != null) {
            mPresenter.attachView((C) this);
            mPresenter.initializeData(savedInstanceState);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    protected T buildPresent() {
        return null;
    }

    /**
     * 功能描述: 获取presenter层对象
     */
    protected T getPresenter() {
        return mPresenter;
    }

    @Override
    public void needUpdate(VersionModel version) {
        // The update download starts only if write permission is granted; a denial skips the
        // update silently.
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                new DownloadManager().setActivity(getActivity())
                        .setIsUpdate(version.getIsUpdate())
                        .setMarketPackages(version.getMarketPackages())
                        .setIsNeedShowView(true)
                        .setTitleStr(version.getVersion())
                        .setLabel(version.getDescription())
                        .setFileMd5(version.getMd5())
                        .setUrl(version.getAppUrl()).start();
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        if (TextUtils.isEmpty(msg))
            getActivePresent().loadingView.showLoading();
        else
            getActivePresent().loadingView.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        getActivePresent().loadingView.hideLoading();
        getActivePresent().refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastLong(msg);
    }

    protected void initToolbar(String title, boolean hasBackButton) {
        // Searches rootView, so this must be called after onCreateView has set it; the result goes
        // into the inherited toolbar field.
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar != null && null != toolbar.findViewById(R.id.tv_title)) {
            TextView titleView = toolbar.findViewById(R.id.tv_title);
            titleView.setText(title);
            if (hasBackButton) {
                toolbar.setNavigationIcon(DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.btn_return)));
                // Back goes to the host's onBackPressed through getSumContext instead of finishing
                // anything directly.
                toolbar.setNavigationOnClickListener(view -> getSumContext().onBackPressed());
            }

        }
    }

    /**
     * 功能描述: 销毁 presenter 与view 解绑
     */
    @Override
    public void onDestroyView() {
        // Here super runs before the presenter is detached, the opposite order to the activity's
        // onDestroy.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
