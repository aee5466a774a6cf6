package com.mivovio.thllibrary.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;

/**
 * 功能描述: 反馈图片; 空路径为添加按钮 (点击回调 onItemCheck), 否则显示图片, 点击回调 onItemClick (删除)
 */
public class ImgDataHolder extends BaseRecyclerDataHolder<String> {

    public ImgDataHolder(String path) {
        super(path);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ImgView(createView(context, parent, R.layout.lib_item_img));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, String path) {
        ImgView imgView = (ImgView) holder;
        boolean isAdd = TextUtils.isEmpty(path);
        if (isAdd) {
            Glide.with(context).clear(imgView.iv_img);
            imgView.iv_img.setScaleType(ImageView.ScaleType.CENTER);
            imgView.iv_img.setImageResource(android.R.drawable.ic_input_add);
        } else {
            imgView.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(path).into(imgView.iv_img);
        }
        imgView.iv_delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        imgView.itemView.setOnClickListener(v -> {
            if (callBack == null) {
                return;
            }
            if (isAdd) {
                callBack.onItemCheck(holder.getAdapterPosition(), path, true);
            } else {
                callBack.onItemClick(holder.getAdapterPosition(), path, v.getId());
            }
        });
    }

    static class ImgView extends RecyclerViewHolder {

        ImageView iv_img;
        ImageView iv_delete;

        ImgView(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
