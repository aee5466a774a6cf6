/*
 * ButterKnife binding for SignDataHolder.SignView. The constructor looks up each @BindView id in
 * the row view and assigns the matching field with a type check. unbind clears those fields and
 * may be called only once.
 */
package com.mivovio.signature.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class SignDataHolder$SignView_ViewBinding implements Unbinder {
  private SignDataHolder.SignView target;

  public SignDataHolder$SignView_ViewBinding(SignDataHolder.SignView target, View source) {
    this.target = target;

    // Fails at bind time if the id is not in the layout or is not a TextView. The quoted text
    // names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_sales_volume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tv_sales_volume'", TextView.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignDataHolder.SignView target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_goods_price = null;
    target.tv_sales_volume = null;
    target.iv_goods_pic = null;
    target.iv_option = null;
  }
}
