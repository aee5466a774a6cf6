/*
 * Adds an optional click and check callback to RecyclerDataHolder, plus a helper for inflating row
 * layouts.
 */
package com.mivovio.thllibrary.adapter.recyclerview.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;

/**
 * 功能描述: 带回调和布局加载的 RecyclerDataHolder
 */
public abstract class BaseRecyclerDataHolder<T> extends RecyclerDataHolder<T> {

    /**
     * Null until setCallBack is called, so subclasses must check it before use.
     */
    protected RecycleViewCallBack<T> callBack;

    public BaseRecyclerDataHolder(T data) {
        super(data);
    }

    public void setCallBack(RecycleViewCallBack<T> callBack) {
        this.callBack = callBack;
    }

    // 加载列表项布局
    protected View createView(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false lets RecyclerView attach the view itself, while parent still supplies
        // the layout params.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
