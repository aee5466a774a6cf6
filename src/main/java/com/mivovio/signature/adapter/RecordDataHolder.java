/*
 * Wraps one SignRecordModel as a recycler row from item_record. The holder's bind passes the model
 * to RecordView.onBindData to show the title, price, sold count and image. It then sets a row
 * click that opens GoodsDetailActivity with the record's sign_type, font_id and series_id.
 */
package com.mivovio.signature.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.mivovio.thllibrary.bean.SignRecordModel;

/**
 * @Description 签名记录
 */
public class RecordDataHolder extends BaseRecyclerDataHolder<SignRecordModel> {
    public RecordDataHolder(SignRecordModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new RecordView(createView(context, parent, R.layout.item_record));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, SignRecordModel data) {
        RecordView recordView = (RecordView) holder;
        recordView.onBindData(data);
        // The listener is attached on every bind, even when onBindData skipped its update, so the
        // click always uses the data for the current position.
        recordView.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("sign_type", data.sign_type);
            intent.putExtra("font_id", data.font_id);
            intent.putExtra("series_id", data.series_id);
            context.startActivity(intent);
        });
    }

    static class RecordView extends RecyclerViewHolder {

        private ImageView iv_goods_pic;
        private TextView tv_font_price;
        private TextView tv_font_name;
        private TextView tv_font_num;
        /**
         * Kept so the holder can attach the row-wide click listener.
         */
        View rootView;

        private SignRecordModel data;

        RecordView(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iv_goods_pic = rootView.findViewById(R.id.iv_goods_pic);
            tv_font_price = rootView.findViewById(R.id.tv_font_price);
            tv_font_name = rootView.findViewById(R.id.tv_font_name);
            tv_font_num = rootView.findViewById(R.id.tv_font_num);
        }

        public void onBindData(SignRecordModel data) {
            // The same identity rule as OrderView: a null model or the same instance leaves the
            // views untouched.
            if (data == null || this.data == data) {
                return;
            }
            this.data = data;
            tv_font_name.setText(data.getTitle());
            tv_font_price.setText(mContext.getString(R.string.num_of_money, data.getShow_price()));
            tv_font_num.setText("已售：" + data.getBuy_amount());
            tv_font_name.setText(data.getTitle());
            // The Glide request is keyed on the ImageView rather than on mContext.
            Glide.with(iv_goods_pic).load(data.getImg()).into(iv_goods_pic);
        }
    }
}
