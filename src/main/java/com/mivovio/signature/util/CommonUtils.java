package com.mivovio.signature.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivovio.signature.ui.activity.web.WebViewActivity;
import com.mivovio.thllibrary.bean.BannerModel;

import java.util.Locale;

public class CommonUtils {

    /**
     * Two decimals, for example 40.0 gives "40.00".
     */
    public static String getStringPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * Acts on a picture banner's click event. Mode "wx" is left to the caller, which opens the
     * mini program; any other event with a url opens that page in WebViewActivity.
     */
    public static void clickBanner(Context context, BannerModel model) {
        BannerModel.ClickEvent event = model.getClick_event();
        if (event == null || "wx".equals(event.mode) || TextUtils.isEmpty(event.url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("html_url", event.url);
        intent.putExtra("html_title", "");
        context.startActivity(intent);
    }
}
