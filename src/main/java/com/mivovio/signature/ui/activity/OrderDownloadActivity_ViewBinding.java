/*
 * Binds OrderDownloadActivity's recycler view field to R.id.recycler_view and clears it again in
 * unbind; no click handlers are wired here.
 */
package com.mivovio.signature.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class OrderDownloadActivity_ViewBinding implements Unbinder {
  private OrderDownloadActivity target;

  public OrderDownloadActivity_ViewBinding(OrderDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDownloadActivity_ViewBinding(OrderDownloadActivity target, View source) {
    this.target = target;

    target.rv_pics = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_pics'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderDownloadActivity target = this.target;
    // unbind works once; calling it again throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pics = null;
  }
}
