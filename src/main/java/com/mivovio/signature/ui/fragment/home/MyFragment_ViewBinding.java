/*
 * Wires a MyFragment to its inflated layout: the constructor looks up eight views into the
 * fragment's fields and attaches click listeners to thirteen views, and unbind undoes both. Eleven
 * of the listeners forward to onMenuClick, one to onLoginOut and one to onUserInfo, so the
 * fragment must tell menu entries apart by the clicked view it receives. Each clickable view is
 * also kept in a field of this class so unbind can detach its listener after the fragment's own
 * references are cleared. The constructor runs once on the fragment's root view, and unbind may
 * run at most once after it.
 */
package com.mivovio.signature.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private MyFragment target;

  /**
   * These views are held only so unbind can remove their listeners; the fragment has no field of
   * its own for the last ten of them.
   */
  private View tvUserCancleView;
  private View llLoginOutView;
  private View fpAsWithdrawView;
  private View llContactServiceView;
  private View llAgreeView;
  private View llAgreePrivateView;
  private View llOrderView;
  private View llQuestionView;
  private View llRecordView;
  private View llCheckVersionView;
  private View llShareToView;
  private View llAdviceView;
  private View rlContentView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when
    // the id is absent from source or the view has another type, so a layout missing any of these
    // ids fails here rather than on first use.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    target.tv_ben_an = Utils.findRequiredViewAsType(source, R.id.tv_ben_an, "field 'tv_ben_an'", TextView.class);
    // A view that is both a field and a click target is fetched once, cast for the field, then
    // stored and given a listener, so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.tv_user_cancle, "field 'tv_user_cancle' and method 'onMenuClick'");
    target.tv_user_cancle = Utils.castView(view, R.id.tv_user_cancle, "field 'tv_user_cancle'", TextView.class);
    tvUserCancleView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after the last accepted one, so a quick double tap reaches onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_out, "field 'll_login_out' and method 'onLoginOut'");
    target.ll_login_out = Utils.castView(view, R.id.ll_login_out, "field 'll_login_out'", LinearLayout.class);
    llLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginOut(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_as_withdraw, "field 'fp_as_withdraw' and method 'onMenuClick'");
    target.fp_as_withdraw = Utils.castView(view, R.id.fp_as_withdraw, "field 'fp_as_withdraw'", LinearLayout.class);
    fpAsWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    target.ll_ben_an = Utils.findRequiredViewAsType(source, R.id.ll_ben_an, "field 'll_ben_an'", LinearLayout.class);
    // This id and those after it have only a click method, so findRequiredView is used without a
    // cast, the fragment gets no field, and the message string names just the method.
    view = Utils.findRequiredView(source, R.id.ll_contact_service, "method 'onMenuClick'");
    llContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onMenuClick'");
    llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree_private, "method 'onMenuClick'");
    llAgreePrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onMenuClick'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'onMenuClick'");
    llQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onMenuClick'");
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onMenuClick'");
    llCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_to, "method 'onMenuClick'");
    llShareToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advice, "method 'onMenuClick'");
    llAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    // rl_content is the only view whose clicks go to onUserInfo instead of onMenuClick or
    // onLoginOut.
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onUserInfo'");
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserInfo(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a repeated unbind throw at the null check
    // instead of failing on the already nulled view fields.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_version_name = null;
    target.tv_ben_an = null;
    target.tv_user_cancle = null;
    target.iv_user_head = null;
    target.ll_login_out = null;
    target.fp_as_withdraw = null;
    target.ll_ben_an = null;

    // Listeners are removed as well as references dropped, because each anonymous listener holds
    // the fragment, and a view that outlives this binding would otherwise keep the fragment
    // reachable.
    tvUserCancleView.setOnClickListener(null);
    tvUserCancleView = null;
    llLoginOutView.setOnClickListener(null);
    llLoginOutView = null;
    fpAsWithdrawView.setOnClickListener(null);
    fpAsWithdrawView = null;
    llContactServiceView.setOnClickListener(null);
    llContactServiceView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
    llAgreePrivateView.setOnClickListener(null);
    llAgreePrivateView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llQuestionView.setOnClickListener(null);
    llQuestionView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    llCheckVersionView.setOnClickListener(null);
    llCheckVersionView = null;
    llShareToView.setOnClickListener(null);
    llShareToView = null;
    llAdviceView.setOnClickListener(null);
    llAdviceView = null;
    rlContentView.setOnClickListener(null);
    rlContentView = null;
  }
}
