package com.mivovio.signature.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.mivovio.thllibrary.utils.ToastUtil;

public class RemoteInvokeService {
    private Activity mContext;

    public RemoteInvokeService(Activity context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void close() {
        mContext.finish();
    }

    @JavascriptInterface
    public void login() {
        ToastUtil.showToastLong("你还没有登录");
        // This guard keeps finish from running again on an activity that is already closing.
        if (!mContext.isFinishing()) {
            mContext.finish();
        }
    }

    @JavascriptInterface
    public void dialog(String content) {
        ToastUtil.showToastLong(content);
    }

    @JavascriptInterface
    public void nextPageUrl(String url, String title) {
        // Each call opens a new web screen. The extra keys must match what WebViewActivity reads.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("html_url", url);
        intent.putExtra("html_title", title);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void downloadFile(String url) {
        ToastUtil.showToastLong(url);
    }
}
