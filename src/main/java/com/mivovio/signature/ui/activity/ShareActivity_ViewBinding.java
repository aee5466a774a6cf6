/*
 * Binds ShareActivity's image view and its two share rows, sending clicks on either row to
 * onShare, and releases them in unbind. Each required lookup throws when an id is missing or has
 * the wrong view type. Both row views are held only so that unbind can clear their listeners.
 * After the first unbind the target is null, so a second call throws.
 */
package com.mivovio.signature.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View shareFriView;

  private View shareWxView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_pic_show, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_fri, "method 'onShare'");
    shareFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "method 'onShare'");
    shareWxView = view;
    // Both rows share this handler, and onShare tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    shareFriView.setOnClickListener(null);
    shareFriView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
  }
}
