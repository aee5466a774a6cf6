/*
 * Connects OrderConfirmActivity's annotated fields to views by id and routes clicks on bt_confirm
 * to onPay, then undoes both in unbind. Each lookup is required to succeed, so binding has to
 * happen after the activity's layout is in place. unbind may run once: it clears target first,
 * then nulls every view field and detaches the click listener.
 */
package com.mivovio.signature.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View confirmView;

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // With no source view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field text given here, when the id is absent or the
    // view has another type. A layout change that drops one of these ids therefore breaks the
    // screen at bind time.
    target.rg_pay_type = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rg_pay_type'", RadioGroup.class);
    target.tv_info_name = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tv_info_name'", TextView.class);
    target.tv_info_phone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tv_info_phone'", TextView.class);
    target.tv_sign_desc = Utils.findRequiredViewAsType(source, R.id.tv_sign_desc, "field 'tv_sign_desc'", TextView.class);
    target.tv_order_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tv_order_desc'", TextView.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_all_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_all_price, "field 'tv_goods_all_price'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onPay'");
    confirmView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it accepted, which keeps
    // a quick double tap from calling onPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPay(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_pay_type = null;
    target.tv_info_name = null;
    target.tv_info_phone = null;
    target.tv_sign_desc = null;
    target.tv_order_desc = null;
    target.iv_goods_pic = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_goods_all_price = null;
    target.tv_order_price = null;
    target.tv_discount_price = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
