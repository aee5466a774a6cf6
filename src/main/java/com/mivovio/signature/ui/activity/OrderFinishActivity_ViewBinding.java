/*
 * Connects OrderFinishActivity's three text fields and two buttons to views found under a root
 * view, and undoes all of it in unbind. Each lookup throws if its id is missing or has the wrong
 * view type. Clicks on both buttons go to the single onPay method. The button views are kept in
 * fields only so that unbind can detach their listeners.
 */
package com.mivovio.signature.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class OrderFinishActivity_ViewBinding implements Unbinder {
  private OrderFinishActivity target;

  private View confirmView;

  private View toOrdersView;

  /**
   * Searches the activity's whole window decor view, so setContentView must already have run.
   */
  public OrderFinishActivity_ViewBinding(OrderFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderFinishActivity_ViewBinding(final OrderFinishActivity target, View source) {
    this.target = target;

    View view;
    target.tv_order_other = Utils.findRequiredViewAsType(source, R.id.tv_order_other, "field 'tv_order_other'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_order_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tv_order_desc'", TextView.class);
    // The description string names this binding in the error thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onPay'");
    confirmView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap is less likely to start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPay(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_to_orders, "method 'onPay'");
    toOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPay(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFinishActivity target = this.target;
    // Target is nulled just below, so a second unbind throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_other = null;
    target.tv_pay_time = null;
    target.tv_order_desc = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    toOrdersView.setOnClickListener(null);
    toOrdersView = null;
  }
}
