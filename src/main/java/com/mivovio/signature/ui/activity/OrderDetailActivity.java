/*
 * Shows an existing order fetched by id and lets the user pay for it again. initializeView reuses
 * the order-confirm layout, relabels the button and asks the presenter for the order.
 * showOrderDetail(OrderDetailModel) stores the reply in model and fills the views. onPay needs
 * only order_id and the chosen pay type, so paying works even before the detail arrives. Event
 * handles the same three codes as the confirm screen, reading model for the finish screen.
 */
package com.mivovio.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.signature.helper.PayDialogManager;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.helper.DialogMaker;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import java.util.List;

public class OrderDetailActivity extends BaseAppActivity<OrderContract.OrderView, OrderContract.OrderPresentImpl> implements OrderContract.OrderView {
    @BindView(R.id.rg_pay_type)
    RadioGroup rg_pay_type;
    @BindView(R.id.tv_info_name)
    TextView tv_info_name;
    @BindView(R.id.tv_info_phone)
    TextView tv_info_phone;
    @BindView(R.id.tv_sign_desc)
    TextView tv_sign_desc;
    @BindView(R.id.tv_order_desc)
    TextView tv_order_desc;
    @BindView(R.id.iv_goods_pic)
    ImageView iv_goods_pic;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_all_price)
    TextView tv_goods_all_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;

    /**
     * Null until showOrderDetail(OrderDetailModel) runs, which is why Event code 111 checks it.
     */
    OrderDetailModel model;
    String order_id;
    String pay_type;

    private InteractionAdvertDialog mInteractionAdvertDialog; //全屏插屏广告弹窗

    @Override
    protected int thisLayoutResourceId() {
        // Same layout as OrderConfirmActivity, so the same view ids and binder fields apply.
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        mInteractionAdvertDialog = new InteractionAdvertDialog(this);
        super.initToolbar("订单详情", true);
        order_id = getIntent().getStringExtra("order_id");
        // The detail comes back later through showOrderDetail(OrderDetailModel); until then the
        // views keep their layout text.
        getPresenter().getRepayOrderInfo(order_id);
        // The button is looked up directly because no field binds it; only its label differs from
        // the confirm screen.
        Button button = findViewById(R.id.bt_confirm);
        button.setText("立即支付");
    }

    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }

    @OnClick(R.id.bt_confirm)
    public void onPay(View view) {
        // Any selection other than rb_pay_ali, including none, becomes "wx".
        if (rg_pay_type.getCheckedRadioButtonId() == R.id.rb_pay_ali) pay_type = "ali";
        else pay_type = "wx";

        // Unlike the confirm screen, payment is keyed by order_id alone; none of the detail fields
        // are sent.
        new PayDialogManager(this).toPay(order_id, pay_type);
    }

    @Override
    public void Event(ObjectEvent event) {
        // 110 and 112 show a failure dialog plus the ad. 111 moves to the finish screen using the
        // fetched detail, if it came.
        if (event.eventCode == 110) {
            DialogMaker.getDialog(this).setTitle("支付失败").setMessage("您的订单未支付成功，请核对后再次提交").setNegativeButton("确定", null).create().show();
            // Shown only when not already visible, so a second failure event does not reopen it.
            if (!mInteractionAdvertDialog.isShowing()) {//全屏广告
                mInteractionAdvertDialog.show();
            }
        } else if (event.eventCode == 111) {
            Intent intent = new Intent(this, OrderFinishActivity.class);
            intent.putExtra("tv_pay_time", System.currentTimeMillis());
            // The order is paid even when its detail never loaded; then the texts stay empty.
            if (model != null) {
                intent.putExtra("tv_order_other", model.option_name);
                intent.putExtra("tv_order_desc", model.font_name);
            }
            startActivity(intent);
            finish();
        }else if (event.eventCode == 112){
            DialogMaker.getDialog(this).setTitle("支付失败").setMessage("您的订单取消支付，请到订单列表再次支付！").setNegativeButton("确定", null).create().show();
            if (!mInteractionAdvertDialog.isShowing()) {//全屏广告
                mInteractionAdvertDialog.show();
            }
        }
    }

    @Override
    public void showOrders(List<OrderModel> orders) {

    }

    @Override
    public void showOrderDetail(OrderDetailModel model) {
        this.model = model;
        tv_info_name.setText(this.model.sign_name);
        tv_info_phone.setText(this.model.contact);
        tv_goods_name.setText(this.model.font_name);
        // The style line joins font_name and option_name with a single space after the label.
        tv_sign_desc.setText("签名款式：" + this.model.font_name + " " + this.model.option_name);
        tv_goods_price.setText(getString(R.string.num_of_money, this.model.origin_price));
        tv_goods_all_price.setText(getString(R.string.num_of_money, this.model.origin_price));
        // The discount comes ready from the model and is shown after "-¥" as is, whereas the
        // confirm screen computes it from two prices.
        tv_discount_price.setText("-¥" + this.model.discount_price);
        tv_order_price.setText(getString(R.string.num_of_money, this.model.price));

        // Only is_urgency equal to 1 fills the delivery-time line with "24"; any other value
        // leaves the layout text.
        if (this.model.is_urgency == 1) {
            tv_order_desc.setText(getResources().getString(R.string.time_of_goods, "24"));
        }
        // The picture comes from show_img rather than from a font entry.
        Glide.with(iv_goods_pic).load(this.model.show_img).into(iv_goods_pic);
    }

    @Override
    public void showOrderDetail(OrderResultModel model) {

    }
}
