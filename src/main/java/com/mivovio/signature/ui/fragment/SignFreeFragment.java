/*
 * Gives a live preview of the typed name in every stored font. Each TypeFaceModel row read through
 * LitePal becomes an inflated item whose preview TextView uses that row's font file. A text
 * watcher copies the input into all previews on each change. Rows whose font cannot be loaded are
 * skipped, and an empty-state view shows when no preview was built.
 */
package com.mivovio.signature.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Free signature: the typed name is drawn in each font HomeActivity downloaded and saved as a
 * TypeFaceModel row.
 */
public class SignFreeFragment extends BaseAppFragment {
    /**
     * Holds only the previews whose font loaded, so the watcher updates just the items that are
     * shown.
     */
    private final List<TextView> previews = new ArrayList<>();

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.new_fragment_sign_free;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("免费签名", true);
        EditText etName = rootView.findViewById(R.id.et_free_name);
        LinearLayout llFonts = rootView.findViewById(R.id.ll_free_fonts);

        // Cleared so that a second call does not keep TextViews from an earlier view.
        previews.clear();
        for (TypeFaceModel font : LitePal.findAll(TypeFaceModel.class)) {
            Typeface typeface;
            try {
                typeface = Typeface.createFromFile(font.getPath());
            } catch (RuntimeException e) {
                // The file is gone or is not a font: that row is left out.
                continue;
            }
            View item = LayoutInflater.from(getContext()).inflate(R.layout.new_item_sign_free, llFonts, false);
            ((TextView) item.findViewById(R.id.tv_font_name)).setText(font.getName());
            TextView tvShow = item.findViewById(R.id.tv_font_show);
            tvShow.setTypeface(typeface);
            llFonts.addView(item);
            previews.add(tvShow);
        }
        // This depends on the built previews, not on the row count. Three rows whose font files
        // are all missing still show the empty view.
        rootView.findViewById(R.id.tv_free_empty).setVisibility(previews.isEmpty() ? View.VISIBLE : View.GONE);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Items added before any typing keep the text their layout sets until the first
                // edit.
                for (TextView tvShow : previews) {
                    tvShow.setText(s.toString());
                }
            }
        });
    }
}
