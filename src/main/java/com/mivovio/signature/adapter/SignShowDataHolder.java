/*
 * Wraps one HomeData.Series item and reuses the item_sign_show layout of SignDataHolder. Binding
 * reads the series' public fields directly and loads both images without a size override. Tapping
 * the item opens GoodsDetailActivity with only series_id, where SignDataHolder sends font_id.
 */
package com.mivovio.signature.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.GoodsDetailActivity;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.HomeData;

public class SignShowDataHolder extends BaseRecyclerDataHolder<HomeData.Series> {


    public SignShowDataHolder(HomeData.Series data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new SignView(createView(context, parent, R.layout.item_sign_show));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, HomeData.Series data) {
        SignView signView = (SignView) holder;
        signView.tv_title.setText(data.show_name);
        signView.tv_goods_price.setText(context.getString(R.string.num_of_money,data.price));
        signView.tv_sales_volume.setText("已售:" + data.buy_amount);
        // Unlike SignDataHolder, no override is applied, so Glide picks the size itself.
        Glide.with(context).load(data.img).into(signView.iv_goods_pic);
        Glide.with(context).load(data.icon).into(signView.iv_option);
        // Set on every bind so the extra always carries the series now shown in this item.
        signView.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("series_id", data.series_id);
            context.startActivity(intent);
        });

    }

    /**
     * It has the same fields as SignDataHolder.SignView but is a separate nested class, so
     * ButterKnife uses SignShowDataHolder$SignView_ViewBinding for it.
     */
    static class SignView extends RecyclerViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.tv_sales_volume)
        TextView tv_sales_volume;
        @BindView(R.id.iv_goods_pic)
        ImageView iv_goods_pic;
        @BindView(R.id.iv_option)
        ImageView iv_option;

        View rootView;

        SignView(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // Fills the annotated fields before the holder's bind reads them.
            ButterKnife.bind(this, rootView);
        }
    }
}
