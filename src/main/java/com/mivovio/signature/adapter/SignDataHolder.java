/*
 * Wraps one SignModel as a grid or list item built from item_sign_show. SignView's constructor
 * fills its fields through ButterKnife, and the holder's bind writes the name, price and sold
 * count and loads the product image and option icon with Glide. Tapping the item opens
 * GoodsDetailActivity with only the model's font_id.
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
import com.bumptech.glide.request.RequestOptions;
import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.GoodsDetailActivity;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.SignModel;

public class SignDataHolder extends BaseRecyclerDataHolder<SignModel> {


    public SignDataHolder(SignModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new SignView(createView(context, parent, R.layout.item_sign_show));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, SignModel data) {
        SignView signView = (SignView) holder;
        signView.tv_title.setText(data.getShow_name());
        signView.tv_goods_price.setText(context.getString(R.string.num_of_money, data.getPrice()));
        signView.tv_sales_volume.setText("已售:" + data.getBuy_amount());
        // override(300, 300) asks Glide to decode the product image at 300 by 300 pixels rather
        // than its full size. The icon below is left to Glide's default sizing.
        Glide.with(context).load(data.getImg()).apply(new RequestOptions().override(300, 300)).into(signView.iv_goods_pic);
        Glide.with(context).load(data.getIcon()).into(signView.iv_option);
        // Rewired on each bind so a recycled item opens the font bound to it most recently.
        signView.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("font_id", data.getFont_id());
            context.startActivity(intent);
        });
    }

    /**
     * The fields are package-private so the generated SignDataHolder$SignView_ViewBinding can
     * assign them.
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
            // This must run inside the constructor: the holder's bind reads these fields without
            // checks.
            ButterKnife.bind(this, rootView);
        }
    }
}
