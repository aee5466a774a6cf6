/*
 * Stand-in for the link span of the maker's advert library (com.thl.thl_advertlibrary), which no
 * registry serves: a ClickableSpan that opens its url with its title in Fhad_WebPageActivity.
 */
package com.thl.thl_advertlibrary;

import android.content.Context;
import android.view.View;
import android.text.style.ClickableSpan;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

public class ComplexClickText extends ClickableSpan {
    private final Context context;
    private final String url;
    private final String title;

    public ComplexClickText(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        Fhad_WebPageActivity.openActivity(context, url, title);
    }
}
