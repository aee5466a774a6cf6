/*
 * Sets up a WebView that loads a page, shows load progress on an optional ProgressBar, hands
 * non-web links to the system and answers file inputs with an image chooser. The chooser shares
 * state through two static fields on ServerH5Activity. The WebView callback and the camera output
 * Uri are stored there before the chooser starts, so the activity can answer request code 1 later.
 * The progress bar field is read on each progress event. It may therefore be set before or after
 * setUrl, and while it is null progress is ignored.
 */
package com.mivovio.signature.servertool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sets up the service page WebView: settings, a progress bar, and a file chooser whose result
 * ServerH5Activity answers in onActivityResult (request code 1).
 */
public class WebViewTool {
    private ProgressBar progressBar;

    /**
     * Returns this so the call can be chained before setUrl.
     */
    public WebViewTool setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    /**
     * The WebView must live in an Activity, which starts the chooser. A non-empty title becomes
     * the activity's title.
     */
    public void setUrl(String url, WebView webView, String title) {
        // The cast throws ClassCastException if the WebView was built with a context that is not
        // an Activity.
        Activity activity = (Activity) webView.getContext();
        if (!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages stay in the WebView; other schemes (tel:, weixin:, ...) go to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // If no app handles the scheme, startActivity throws and the error is only
                // printed. True is still returned, so the WebView does not try to load the url
                // itself.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar hides. Any lower value, such as the start of the next page,
                    // shows it again.
                    progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the chooser opens. Returning true tells the
                // WebView that the callback will be invoked later, not now.
                ServerH5Activity.mUploadCallbackAboveL = filePathCallback;
                openChooser(activity);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Offers the gallery and the camera; the camera writes to imageUri, a cache file shared
     * through DownloadProvider.
     */
    private void openChooser(Activity activity) {
        // A timestamped name gives each chooser opening its own cache file. The Uri is made before
        // the user picks anything, so it is set even when the gallery is used instead of the
        // camera.
        File file = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        ServerH5Activity.imageUri = FileProvider.getUriForFile(activity, DownloadProvider.getAuthor(activity), file);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, ServerH5Activity.imageUri);
        // Lets the camera app write into the provider Uri passed as EXTRA_OUTPUT.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");

        Intent chooser = Intent.createChooser(pick, "选择图片");
        // The camera intent is offered as an extra entry beside the apps that match the image
        // GET_CONTENT intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        activity.startActivityForResult(chooser, 1);
    }
}
