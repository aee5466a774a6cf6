package com.mivovio.signature.ui.activity.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;

/**
 * Web page screen. The extras are html_url (the page) and html_title (the toolbar title), as
 * RemoteInvokeService.nextPageUrl sends them.
 */
public class WebViewActivity extends BaseAppActivity {
    private WebView mWebView;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.new_activity_web_view;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar(getIntent().getStringExtra("html_title"), true);
        mWebView = findViewById(R.id.wv_web_page);
        ProgressBar progressBar = findViewById(R.id.pb_web_progress);

        // The same bridge as the html tab, so a page opened from there, and pages of its site, can go
        // on calling it.
        mWebView.addJavascriptInterface(new RemoteInvokeService(this), "js_appInvoke");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RemoteInvokeService.keepForSite(view, url, getIntent().getStringExtra("html_url"), WebViewActivity.this);
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("html_url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
