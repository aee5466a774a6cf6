/*
 * One list row: holds data fixed at construction and creates and binds its view for
 * RecyclerAdapter, which groups rows into view types by holder class.
 */
package com.mivovio.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述: 列表的一项: 数据及其视图的创建与绑定
 */
public abstract class RecyclerDataHolder<T> {

    private final T mData;

    public RecyclerDataHolder(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    /**
     * Called on the first holder of this class that RecyclerAdapter finds, so it must not depend
     * on this holder's data.
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, T data);
}
