/*
 * Wires HomeFragment's views and click handler. The constructor finds the tab layout, the pager
 * and the confirm button in the source view and assigns them to the fragment's fields. It also
 * routes button clicks to toSignFree. unbind reverses all of this.
 */
package com.mivovio.signature.ui.fragment.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.signature.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View confirmView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'toSignFree'");
    confirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so toSignFree is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toSignFree(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
