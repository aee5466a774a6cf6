package com.mivovio.thllibrary.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.OrderResultModel;

/**
 * 功能描述: 订单结果文件; type 0 图片, 1 视频 (显示播放按钮), 2 png.
 * 点击回调 onItemClick(位置, 文件, 被点击的 view id): 播放按钮为 R.id.iv_play, 其余为下载
 */
public class GoodsDataHolder extends BaseRecyclerDataHolder<OrderResultModel.MediaModel> {

    private final int type;

    public GoodsDataHolder(OrderResultModel.MediaModel data, int type) {
        super(data);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new GoodsView(createView(context, parent, R.layout.lib_item_goods));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, OrderResultModel.MediaModel data) {
        GoodsView goodsView = (GoodsView) holder;
        Glide.with(context).load(data.url).into(goodsView.iv_pic_show);
        goodsView.iv_play.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = v -> {
            if (callBack != null) {
                callBack.onItemClick(holder.getAdapterPosition(), data, v.getId());
            }
        };
        goodsView.itemView.setOnClickListener(listener);
        goodsView.iv_play.setOnClickListener(listener);
    }

    static class GoodsView extends RecyclerViewHolder {

        ImageView iv_pic_show;
        ImageView iv_play;

        GoodsView(View itemView) {
            super(itemView);
            iv_pic_show = itemView.findViewById(R.id.iv_pic_show);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }
}
