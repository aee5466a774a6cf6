/*
 * Wraps one HomeData.Icon as a recycler row built from item_menu. Binding loads the icon image
 * with Glide and shows the icon name. Tapping the row opens GoodsDetailActivity with the icon's
 * sign_type as an extra.
 */
package com.mivovio.signature.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.GoodsDetailActivity;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.HomeData;

/**
 * @Description Menu
 */
public class MenuDataHolder extends BaseRecyclerDataHolder<HomeData.Icon> {


    public MenuDataHolder(HomeData.Icon data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new RecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, HomeData.Icon data) {
        View view = holder.itemView;
        TextView text = view.findViewById(R.id.tv_title);
        ImageView imageview = view.findViewById(R.id.iv_pic_show);
        Glide.with(context).load(data.icon_url).into(imageview);
        text.setText(data.icon_name);

        // The listener is replaced on every bind, so a recycled row opens the item it was bound to
        // last rather than an earlier one.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("sign_type", data.sign_type);
            context.startActivity(intent);
        });
    }
}
