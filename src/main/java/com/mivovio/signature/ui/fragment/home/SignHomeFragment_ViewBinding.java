/*
 * Fills SignHomeFragment's five view fields from its inflated layout and clears them again. The
 * constructor throws an IllegalStateException naming the field if any id is missing or has the
 * wrong type. unbind nulls the fields and throws if it is called a second time.
 */
package com.mivovio.signature.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.signature.R;
import com.stx.xhb.xbanner.XBanner;

public class SignHomeFragment_ViewBinding implements Unbinder {
  private SignHomeFragment target;

  public SignHomeFragment_ViewBinding(SignHomeFragment target, View source) {
    this.target = target;

    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recycler_view1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recycler_view1'", RecyclerView.class);
    target.recycler_view2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recycler_view2'", RecyclerView.class);
    // The banner ends up null after unbind, which is the case the fragment's onResume and onPause
    // check for.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
  }

  @Override
  public void unbind() {
    SignHomeFragment target = this.target;
    // target is cleared just below, so this check turns any repeated unbind into an exception
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_layout = null;
    target.recyclerView = null;
    target.recycler_view1 = null;
    target.recycler_view2 = null;
    target.banner = null;
  }
}
