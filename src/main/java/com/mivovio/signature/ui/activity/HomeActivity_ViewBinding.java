/*
 * Wires HomeActivity's view fields to views found by id and routes clicks on the three tab boxes
 * to checkItem. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor does the lookups, which throw if a view is missing or has the wrong
 * type. unbind clears the activity's fields and the click listeners, and it may run only once.
 */
package com.mivovio.signature.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.custom.MultiCheckBox;
import com.mivovio.thllibrary.custom.MultiRadioGroup;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept so that unbind can detach the click listeners after the activity's own fields are
   * cleared.
   */
  private View mcbHomeView;
  private View mcbMyView;
  private View mcbHtmlView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mcb_home, "field 'mcbHome' and method 'checkItem'");
    target.mcbHome = Utils.castView(view, R.id.mcb_home, "field 'mcbHome'", MultiCheckBox.class);
    mcbHomeView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // first one, so a rapid double tap calls checkItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_my, "field 'mcbMy' and method 'checkItem'");
    target.mcbMy = Utils.castView(view, R.id.mcb_my, "field 'mcbMy'", MultiCheckBox.class);
    mcbMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_html, "field 'mcb_html' and method 'checkItem'");
    target.mcb_html = Utils.castView(view, R.id.mcb_html, "field 'mcb_html'", MultiCheckBox.class);
    mcbHtmlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkItem(clicked);
      }
    });
    // The radio group gets no listener of its own; its checked state is driven from checkItem.
    target.mrgHome = Utils.findRequiredViewAsType(source, R.id.mrg_home, "field 'mrgHome'", MultiRadioGroup.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind fails fast, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcbHome = null;
    target.mcbMy = null;
    target.mcb_html = null;
    target.mrgHome = null;

    mcbHomeView.setOnClickListener(null);
    mcbHomeView = null;
    mcbMyView.setOnClickListener(null);
    mcbMyView = null;
    mcbHtmlView.setOnClickListener(null);
    mcbHtmlView = null;
  }
}
