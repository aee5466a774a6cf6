/*
 * A text view that keeps its own checked flag and adds state_checked to its drawable state, so a
 * state-list drawable and a colour selector follow it. The two images load asynchronously through
 * Glide. Each arrival rebuilds a StateListDrawable from whichever images are present and sets it
 * as the top compound drawable, 24dp square. setChecked and toggle refresh the drawable state only
 * when the value actually changes.
 */
package com.mivovio.thllibrary.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 功能描述: 底部标签 (图标 + 文字), 可选中; 选中时 drawable 与文字颜色取 state_checked 状态,
 * 网络图标由 setImage / setCheckedImage 加载
 */
public class MultiCheckBox extends AppCompatTextView implements Checkable {

    /**
     * One shared array serves both the drawable-state merge and the StateListDrawable's checked
     * entry.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private Drawable image;
    private Drawable checkedImage;

    public MultiCheckBox(Context context) {
        super(context);
    }

    public MultiCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 未选中的图标
    public void setImage(String url) {
        loadImage(url, false);
    }

    // 选中的图标
    public void setCheckedImage(String url) {
        loadImage(url, true);
    }

    private void loadImage(String url, boolean isChecked) {
        // Each call starts its own request, and whichever result arrives last for a flag replaces
        // that image.
        Glide.with(this).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (isChecked) {
                    checkedImage = resource;
                } else {
                    image = resource;
                }
                showImages();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void showImages() {
        StateListDrawable drawable = new StateListDrawable();
        // The checked entry is added before the empty-state entry because StateListDrawable takes
        // the first match, and an empty state set matches every state; in the reverse order the
        // checked image would never show.
        if (checkedImage != null) {
            drawable.addState(CHECKED_STATE_SET, checkedImage);
        }
        if (image != null) {
            drawable.addState(new int[0], image);
        }
        // This is 24dp in pixels; for example, a density of 3.0 gives 72 px. setCompoundDrawables
        // needs explicit bounds, unlike the WithIntrinsicBounds variant.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked can be merged into the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
