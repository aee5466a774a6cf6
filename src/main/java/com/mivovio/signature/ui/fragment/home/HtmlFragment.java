/*
 * Shows a configured web page inside a WebView with a progress bar. The page URL and toolbar title
 * are read from a ConfigModel. Pages can call into RemoteInvokeService from JavaScript. The custom
 * WebViewClient sends WeChat pay links to an external app and passes every other URL to
 * RemoteInvokeService.keepForSite before normal loading. The Chrome client drives the progress bar
 * until the page finishes.
 */
package com.mivovio.signature.ui.fragment.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.web.RemoteInvokeService;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.utils.ToastUtil;

public class HtmlFragment extends BaseAppFragment {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_web;
    }

    WebView mWebView;
    ProgressBar progressBar;

    public String url;
    /**
     * Updates the bar on each progress tick and hides it at 100. Nothing here makes it visible
     * again, so later page loads show no bar.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // getObject is called before the url and show name are read from the model; the WebView is
        // then loaded with that url.
        ConfigModel model = new ConfigModel();
        model.getObject();
        this.url = model.getUrl();
        super.initToolbar(model.getShow_name(), false);
        // These views are looked up directly in rootView instead of through a binding.
        mWebView = rootView.findViewById(R.id.wv_show);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // Pages of the configured site call into RemoteInvokeService through the name js_appInvoke.
        // It is registered before loadUrl so the first page already sees it.
        mWebView.addJavascriptInterface(new RemoteInvokeService(getActivity()), "js_appInvoke");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setNeedInitialFocus(false);
        // LOAD_NO_CACHE makes every load go to the network and ignore cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A WeChat pay link is handed to whichever app handles it through ACTION_VIEW.
                // Returning true keeps the WebView from trying to load the scheme itself.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no app can handle the intent, a short toast takes the place of the
                        // crash.
                        ToastUtil.showToastShort(getString(R.string.not_install_app, "微信"));
                    }
                    return true;
                } else {
                    // For all other links, keepForSite gets the clicked URL and the configured
                    // site URL. Then the default handling lets the WebView load the link.
                    RemoteInvokeService.keepForSite(view, url, HtmlFragment.this.url, getActivity());
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so pages with certificate problems never show.
                handler.cancel();
            }

        });

        mWebView.loadUrl(url);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
