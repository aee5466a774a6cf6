package com.mivovio.thllibrary.adapter.recyclerview.Base;

/**
 * 功能描述: 列表项的点击与选中回调
 */
public interface RecycleViewCallBack<T> {

    // 点击; type 区分点击的是什么 (如被点击的 view id)
    void onItemClick(int position, T data, int type);

    // 选中状态
    void onItemCheck(int position, T data, boolean isCheck);
}
