package com.mivovio.signature.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mivovio.thllibrary.utils.ToastUtil;

public class RemoteInvokeService {
    private Activity mContext;

    public RemoteInvokeService(Activity context) {
        this.mContext = context;
    }

    /**
     * Called as view is about to load url. The bridge stays on view, as js_appInvoke, only while
     * its pages come from home's scheme, host and port, so a page of another site cannot call it.
     */
    public static void keepForSite(WebView view, String url, String home, Activity context) {
        Uri to = Uri.parse(url), site = Uri.parse(home);
        if (TextUtils.equals(to.getScheme(), site.getScheme()) && TextUtils.equals(to.getAuthority(), site.getAuthority())) {
            view.addJavascriptInterface(new RemoteInvokeService(context), "js_appInvoke");
        } else {
            view.removeJavascriptInterface("js_appInvoke");
        }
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
