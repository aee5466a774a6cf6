/*
 * ButterKnife binding for ServiceFragment: it looks up the required iv_service view and routes its
 * clicks to onService. unbind removes that listener and drops both references.
 */
package com.mivovio.signature.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  private View serviceView;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onService'");
    serviceView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so onService is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onService(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener stops the view from holding the fragment through the anonymous class.
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
