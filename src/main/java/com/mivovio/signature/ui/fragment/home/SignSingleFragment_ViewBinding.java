/*
 * Fills SignSingleFragment's swipe layout, grid and banner from its layout and nulls them again on
 * unbind. A missing or mistyped id makes the constructor throw an IllegalStateException naming the
 * field.
 */
package com.mivovio.signature.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.signature.R;
import com.stx.xhb.xbanner.XBanner;

public class SignSingleFragment_ViewBinding implements Unbinder {
  private SignSingleFragment target;

  public SignSingleFragment_ViewBinding(SignSingleFragment target, View source) {
    this.target = target;

    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
  }

  @Override
  public void unbind() {
    SignSingleFragment target = this.target;
    // this.target is nulled before the fields, so any later unbind call fails here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_layout = null;
    target.recycler_view = null;
    target.banner = null;
  }
}
