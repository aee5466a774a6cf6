/*
 * A ViewHolder that keeps its item view's Context for subclasses to use while binding.
 */
package com.mivovio.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述: ViewHolder, 带视图的 Context
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view, so it is the context the row was inflated with.
     */
    protected Context mContext;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }
}
