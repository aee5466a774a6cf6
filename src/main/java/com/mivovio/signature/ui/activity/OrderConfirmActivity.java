/*
 * Shows an order summary for a signature design passed in through the intent and starts payment
 * for it. initializeView reads the SignDetailModel plus the name, phone and note extras. It builds
 * the title and desc strings from fonts and options and fills the price views. onPay stores the
 * chosen pay type in a field and hands everything to PayDialogManager. Event then reacts to codes
 * 110 and 112 with failure dialogs, and to 111 by opening OrderFinishActivity with title and desc.
 */
package com.mivovio.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.signature.helper.PayDialogManager;
import com.mivovio.signature.util.CommonUtils;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.sign.Font;
import com.mivovio.thllibrary.bean.sign.Option;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.helper.DialogMaker;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

public class OrderConfirmActivity extends BaseAppActivity {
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

    SignDetailModel model;
    String order_note;
    String content;
    String phone;
    String pay_type;

    /**
     * Both start as empty strings because initializeView appends to them with +=; starting from
     * null would put the text "null" in front. They outlive initializeView, since Event code 111
     * sends them to the finish screen.
     */
    String title = "";
    String desc = "";

    private InteractionAdvertDialog mInteractionAdvertDialog; //全屏插屏广告弹窗

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        mInteractionAdvertDialog = new InteractionAdvertDialog(this);
        super.initToolbar("确认订单", true);
        Intent intent = getIntent();
        // Everything below needs this extra: model is dereferenced without a check, and its font
        // list must hold at least one entry for the image load further down.
        model = (SignDetailModel) intent.getSerializableExtra("SignDetailModel");
        order_note = intent.getStringExtra("order_note");
        content = intent.getStringExtra("content");
        phone = intent.getStringExtra("phone");
        tv_info_name.setText(content);
        tv_info_phone.setText(phone);
        // Each font name is followed by a space, so fonts "A" and "B" give title "A B " with a
        // trailing space.
        for (Font font : model.getFont()) {
            title += font.show_name + " ";
        }
        tv_goods_name.setText(title);
        // desc starts from the font names. Required options are added only when checkStatus is
        // set, while every entry of getOption is added unconditionally.
        desc = title;
        if (model.getRequire_options() != null) {
            for (Option option : model.getRequire_options()) {
                if (option.checkStatus) desc += option.show_name + " ";
            }
        }
        if (model.getOption() != null) {
            for (Option option : model.getOption()) {
                desc += option.show_name + " ";
                // An option named "urgency" fills the delivery-time line with "24" through the
                // time_of_goods string; without one the view keeps its layout text.
                if (TextUtils.equals("urgency", option.name)) {
                    tv_order_desc.setText(getResources().getString(R.string.time_of_goods, "24"));
                }
            }
        }
        tv_sign_desc.setText("签名款式：" + desc);
        tv_goods_price.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
        tv_goods_all_price.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
        // The discount is computed, not read: origin "99" and show price "59" parse to 99.0 and
        // 59.0, so getStringPrice receives 40.0 and the view shows "-¥" before its result. Both
        // prices must parse as numbers or parseDouble throws NumberFormatException.
        tv_discount_price.setText("-¥" + CommonUtils.getStringPrice(Double.parseDouble(model.getShow_origin_price()) - Double.parseDouble(model.getShow_price())));
        tv_order_price.setText(getString(R.string.num_of_money, model.getShow_price()));

        Glide.with(iv_goods_pic).load(model.getFont().get(0).img).into(iv_goods_pic);

    }

    @OnClick(R.id.bt_confirm)
    public void onPay(View view) {
        // With nothing checked, getCheckedRadioButtonId returns -1, which also falls to "wx"; only
        // rb_pay_ali gives "ali". pay_type must be set here before toPay, which reads the field.
        if (rg_pay_type.getCheckedRadioButtonId() == R.id.rb_pay_ali) pay_type = "ali";
        else pay_type = "wx";

        toPay(model, content, phone);
    }

    private void toPay(SignDetailModel model, String content, String phone) {
        // Only model, content and phone arrive as parameters; order_note and pay_type come from
        // the fields set in initializeView and onPay.
        new PayDialogManager(this).toPay(model,order_note, content, phone,pay_type);
    }

    @Override
    public void Event(ObjectEvent event) {
        if (event.eventCode == 110) {
            DialogMaker.getDialog(this).setTitle("支付失败").setMessage("您的订单未支付成功，请核对后再次提交").setNegativeButton("确定", null).create().show();
            // The ad dialog is shown only when it is not already on screen, so repeated failure
            // events do not open it twice.
            if (!mInteractionAdvertDialog.isShowing()) {//全屏广告
                mInteractionAdvertDialog.show();
            }
        } else if (event.eventCode == 111) {
            Intent intent = new Intent(this, OrderFinishActivity.class);
            // The finish screen gets the current time in epoch milliseconds, plus the desc and
            // title strings built in initializeView.
            intent.putExtra("tv_pay_time", System.currentTimeMillis());
            intent.putExtra("tv_order_other", desc);
            intent.putExtra("tv_order_desc", title);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the finish
            // screen skips the confirmed order.
            finish();
        }else if (event.eventCode == 112){
            // Code 112 takes the same path as 110, but its message tells the user to pay again
            // from the order list.
            DialogMaker.getDialog(this).setTitle("支付失败").setMessage("您的订单取消支付，请到订单列表再次支付！").setNegativeButton("确定", null).create().show();
            if (!mInteractionAdvertDialog.isShowing()) {//全屏广告
                mInteractionAdvertDialog.show();
            }
        }
    }
}
