/*
 * Holds a screen's loading dialog and, once SumFragment.initRefreshStyle sets it, the screen's
 * pull-to-refresh list. The dialog is created on the first showLoading and then reused. The base
 * activity and fragment hide it when the activity or the fragment's view is destroyed.
 */
package com.mivovio.thllibrary.base.Sum;

import android.app.ProgressDialog;
import android.content.Context;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 功能描述: 页面的加载框与刷新状态
 */
public class ActivePresent {

    public final LoadingView loadingView;

    // 下拉刷新的列表, 没有时为 null
    XRecyclerView refreshView;

    /**
     * Package-private; instances come from getActivePresent in SumFragment or SumFragmentActivity.
     */
    ActivePresent(Context context) {
        loadingView = new LoadingView(context);
    }

    // 结束下拉刷新
    public void refreshComplete() {
        if (refreshView != null) {
            refreshView.refreshComplete();
        }
    }

    /**
     * 功能描述: 加载框
     */
    public static class LoadingView {

        private final Context context;
        private ProgressDialog dialog;

        LoadingView(Context context) {
            this.context = context;
        }

        public void showLoading() {
            showLoading("加载中...");
        }

        /**
         * If the dialog is already showing, this only updates its message, so overlapping loads
         * share one dialog.
         */
        public void showLoading(String msg) {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setMessage(msg);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        public void hideLoading() {
            // Does nothing if the dialog was never created or is already hidden.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
