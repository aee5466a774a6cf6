/*
 * ButterKnife binding for QuestionFragment: the constructor finds the required iv_pic_show view in
 * source and assigns it to imageView. unbind clears both the field and the target, and calling
 * unbind a second time throws.
 */
package com.mivovio.signature.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.signature.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_pic_show, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
