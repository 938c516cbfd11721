/*
 * Binds the four views RegisterStep2Activity needs by id from the source view and clears them on
 * unbind; the two subject views are checked as TextView, while the back and next views stay plain
 * View.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class RegisterStep2Activity_ViewBinding<T extends RegisterStep2Activity> implements Unbinder {
  protected T target;

  public RegisterStep2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_study_subject = Utils.findRequiredViewAsType(source, R.id.tv_study_subject, "field 'tv_study_subject'", TextView.class);
    target.tv_subject_field = Utils.findRequiredViewAsType(source, R.id.tv_subject_field, "field 'tv_subject_field'", TextView.class);
    target.tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind nulls target at its end, this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_study_subject = null;
    target.tv_subject_field = null;
    target.tv_next = null;

    this.target = null;
  }
}
