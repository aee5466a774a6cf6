/*
 * Wraps one OrderModel as a recycler row from item_order. The holder's bind first fills the fixed
 * order fields through OrderView.onBindData. It then uses the order status (1 to 4) to set the
 * status text and the label, visibility and click listener of the two buttons. Taps are reported
 * to the callback from setCallBack as (position, order, action code). That callback must be set
 * before any visible button is tapped, because the listeners call it directly.
 */
package com.mivovio.signature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.OrderModel;

/**
 * @Description Order
 */
public class OrderDataHolder extends BaseRecyclerDataHolder<OrderModel> {

    /**
     * Receives button taps. Codes: 0 cancel order, 1 go to pay, 2 view and download, 3 delete
     * order.
     */
    RecycleViewCallBack callBack;

    public void setCallBack(RecycleViewCallBack callBack) {
        this.callBack = callBack;
    }

    public OrderDataHolder(OrderModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new OrderView(createView(context, parent, R.layout.item_order));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, OrderModel data) {
        // The cast holds because this class's onCreateViewHolder always creates an OrderView.
        OrderView orderView = (OrderView) holder;
        orderView.onBindData(data);
        /*
         1.未付款(显示去支付、取消订单按钮) 2.制作中(隐藏按钮) 3.制作完成(显示查看并下载按钮) 4.订单关闭(显示删除订单按钮)
         */
        if (data.getOrder_status() == 1) {
            orderView.tv_order_status.setText("等待您的付款");
            orderView.bt_order_1.setText("取消订单");
            orderView.bt_order_0.setText("去支付");
            orderView.bt_order_0.setVisibility(View.VISIBLE);
            orderView.bt_order_1.setVisibility(View.VISIBLE);
            // bt_order_1 (cancel) reports code 0 and bt_order_0 (pay) reports code 1, so the
            // button index and the action code do not match.
            orderView.bt_order_1.setOnClickListener(v -> {
                callBack.onItemClick(position, data, 0);
            });
            orderView.bt_order_0.setOnClickListener(v -> {
                callBack.onItemClick(position, data, 1);
            });

        } else if (data.getOrder_status() == 2) {
            // Both buttons are hidden. Listeners left over from an earlier bind stay attached but
            // cannot be tapped.
            orderView.tv_order_status.setText("订单制作中，耐心等待");
            orderView.bt_order_0.setVisibility(View.GONE);
            orderView.bt_order_1.setVisibility(View.GONE);
        } else if (data.getOrder_status() == 3) {
            // Only bt_order_0 is shown, relabelled and rewired to code 2. For example, a recycled
            // row that showed an unpaid order now sends 2 instead of 1.
            orderView.tv_order_status.setText("订单已完成");
            orderView.bt_order_0.setText("查看并下载");
            orderView.bt_order_0.setVisibility(View.VISIBLE);
            orderView.bt_order_1.setVisibility(View.GONE);
            orderView.bt_order_0.setOnClickListener(v -> {
                callBack.onItemClick(position, data, 2);
            });
        } else if (data.getOrder_status() == 4) {
            // A status outside 1 to 4 falls through every branch, leaving the status text and the
            // buttons as this view last showed them.
            orderView.tv_order_status.setText("订单关闭");
            orderView.bt_order_0.setText("删除订单");
            orderView.bt_order_0.setVisibility(View.VISIBLE);
            orderView.bt_order_1.setVisibility(View.GONE);
            orderView.bt_order_0.setOnClickListener(v -> {
                callBack.onItemClick(position, data, 3);
            });
        }
    }

    /**
     * Caches the row's child views once per inflated row and remembers the last model it drew.
     */
    static class OrderView extends RecyclerViewHolder {

        private ImageView iv_goods_pic;
        private TextView tv_order_number;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_order_price;
        private TextView tv_order_status;
        private TextView tv_finish_time;
        private TextView tv_goods_others;
        public Button bt_order_0;
        public Button bt_order_1;
        /**
         * The last model drawn, used to skip rebinding the same instance.
         */
        private OrderModel data;

        OrderView(View rootView) {
            super(rootView);
            iv_goods_pic = rootView.findViewById(R.id.iv_goods_pic);
            tv_order_number = rootView.findViewById(R.id.tv_order_number);
            tv_goods_name = rootView.findViewById(R.id.tv_goods_name);
            tv_goods_price = rootView.findViewById(R.id.tv_goods_price);
            tv_order_price = rootView.findViewById(R.id.tv_order_price);
            tv_order_status = rootView.findViewById(R.id.tv_order_status);
            tv_finish_time = rootView.findViewById(R.id.tv_finish_time);
            tv_goods_others = rootView.findViewById(R.id.tv_goods_others);
            bt_order_0 = rootView.findViewById(R.id.bt_order_0);
            bt_order_1 = rootView.findViewById(R.id.bt_order_1);
        }

        public void onBindData(OrderModel data) {
            // The check uses reference identity. Binding the same object again skips all updates
            // even if its fields changed, and a null model leaves the previous content on screen.
            if (data == null || this.data == data) {
                return;
            }
            this.data = data;
            Glide.with(mContext).load(this.data.getImg()).into(iv_goods_pic);
            tv_order_number.setText("订单编号：" + this.data.getTrade_no());
            tv_goods_name.setText(this.data.getTitle());
            // num_of_money is a format string that takes the price as its argument. The original
            // and shown prices use the same format.
            tv_goods_price.setText(mContext.getString(R.string.num_of_money, this.data.getOrigin_price()));
            tv_order_price.setText(mContext.getString(R.string.num_of_money, this.data.getShow_price()));
            tv_goods_others.setText("附加：" + this.data.getOption_str());
            tv_finish_time.setText(this.data.getOrder_time());
        }
    }
}
