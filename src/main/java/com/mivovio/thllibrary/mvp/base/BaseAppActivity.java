/*
 * Gives activities a presenter tied to their lifecycle and shared handling of loading, toasts,
 * toolbars and downloads. initializePresenter gets the presenter from buildPresent, attaches this
 * activity as its view and then passes it the saved state, and onDestroy detaches it again. The
 * loading callbacks drive getActivePresent().loadingView, while update checks and file downloads
 * are handed to DownloadManager. A subclass that does not override buildPresent has no presenter,
 * and getPresenter then returns null.
 */
package com.mivovio.thllibrary.mvp.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.base.Sum.SumFragmentActivity;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.helper.DownloadManager;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.io.File;

/**
 * describe：MVP-Activity基类
 * MVP模式：Model（模型）、View（视图）、Presenter（主持人）
 * Model提供数据，View展示数据，Presenter负责逻辑的处理
 * View接口类: BaseView
 * Presenter基类负责与Activity通信,完成业务逻辑
 */
public abstract class BaseAppActivity<C extends BaseContract.BaseView, T extends BaseContract.BasePresenter<C>> extends SumFragmentActivity implements BaseContract.BaseView {

    /**
     * Set only by initToolbar, so it stays null until that runs or when the layout has no
     * R.id.toolbar.
     */
    protected Toolbar toolbar;

    /**
     * presenter
     */
    private T mPresenter;


    /**
     * Hook for subclasses to create their presenter; with the default null, the attach, initialize
     * and detach steps are all skipped.
     */
    protected T buildPresent() {
        return null;
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = buildPresent();
        if (mPresenter != null) {
            // The cast to C is unchecked, and the view is attached before initializeData so the
            // presenter already holds it while it sets up from the saved state.
            mPresenter.attachView((C) this);
            mPresenter.initializeData(savedInstanceState);
        }
    }

    /**
     * 获取presenter层对象
     */
    protected T getPresenter() {
        return mPresenter;
    }


    /**
     * 功能描述: 销毁 presenter 与view 解绑
     */
    @Override
    protected void onDestroy() {
        // The presenter drops its view before super.onDestroy tears the activity down.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }


    @Override
    public void showLoading(String msg) {
        // TextUtils.isEmpty is true for null and for "", so both show the loader's default text;
        // any other message is shown as given.
        if (TextUtils.isEmpty(msg))
            getActivePresent().loadingView.showLoading();
        else
            getActivePresent().loadingView.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        // Ends any pending refresh as well as the loading view, so one call clears both states.
        getActivePresent().loadingView.hideLoading();
        getActivePresent().refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastLong(msg);
    }

    @Override
    public void needUpdate(VersionModel version) {
        // Starts the update download with its visible dialog straight away; unlike the fragment
        // version, no storage permission is requested first.
        new DownloadManager().setActivity(this)
                .setIsUpdate(version.getIsUpdate())
                .setMarketPackages(version.getMarketPackages())
                .setIsNeedShowView(true)
                .setTitleStr(version.getVersion())
                .setLabel(version.getDescription())
                .setFileMd5(version.getMd5())
                .setUrl(version.getAppUrl()).start();
    }

    /**
     * Quietly does nothing unless both the toolbar and its tv_title child exist; the back icon
     * simply finishes this activity.
     */
    protected void initToolbar(String title, boolean hasBackButton) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && null != toolbar.findViewById(R.id.tv_title)) {
            TextView titleView = toolbar.findViewById(R.id.tv_title);
            titleView.setText(title);
            if (hasBackButton) {
                toolbar.setNavigationIcon(DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.btn_return)));
                toolbar.setNavigationOnClickListener(view -> finish());
            }

        }
    }

    /**
     * The download starts only after write permission is granted, and a denial ends the request
     * with no message.
     */
    public void downLoadFile(String md5, String downLoadUrl, File folder) {
         /*允许权限*/
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                new DownloadManager().setDownloadResultListener(new DownloadManager.DownloadResultListener() {
                    @Override
                    public void onSuccess(String savePath) {
                        ToastUtil.showToastLong("下载完成，文件已保存至您的相册。");
                        // Asks the media scanner to index the saved file, so it appears in the
                        // gallery.
                        BaseApplication.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath)));
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToastLong("下载失败");
                    }
                }).setActivity(this)
                        .setIsNeedShowView(false)
                        .setFileMd5(md5).setToast(true)
                        .setUrl(downLoadUrl, folder)
                        .start();

            }
        });
    }

    /**
     * Hides both the navigation bar and the status bar through system UI flags on the decor view.
     */
    public void hideNavigationBar() {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
