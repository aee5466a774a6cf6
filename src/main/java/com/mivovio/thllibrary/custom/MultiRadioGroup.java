/*
 * A LinearLayout that acts as a single-choice group only when check is called; it does not listen
 * to child clicks itself.
 */
package com.mivovio.thllibrary.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 功能描述: 单选组, 子 view 为 Checkable (如 MultiCheckBox)
 */
public class MultiRadioGroup extends LinearLayout {

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 选中 id 对应的子 view, 其余取消
    public void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that are not Checkable are skipped. An id that matches no child unchecks
            // every Checkable child, and two children sharing the id would both be checked.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(child.getId() == id);
            }
        }
    }
}
