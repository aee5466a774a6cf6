/*
 * Wires the bt_confirm button found under the given view to AdviceSuccessFragment.onbackHome and
 * removes that listener in unbind. The lookup throws when the id is absent. There is only the
 * constructor that takes an explicit source view, so the caller supplies the fragment's root view.
 */
package com.mivovio.signature.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class AdviceSuccessFragment_ViewBinding implements Unbinder {
  private AdviceSuccessFragment target;

  private View confirmView;

  public AdviceSuccessFragment_ViewBinding(final AdviceSuccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onbackHome'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onbackHome(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
