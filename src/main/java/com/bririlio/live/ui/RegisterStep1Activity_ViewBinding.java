/*
 * Binds the six view fields RegisterStep1Activity uses for listeners and input, looking each up by
 * id in the source view, and unbind nulls them again so the activity stops referencing its views.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class RegisterStep1Activity_ViewBinding<T extends RegisterStep1Activity> implements Unbinder {
  protected T target;

  public RegisterStep1Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Views used only for clicks stay plain View; the others are checked against ImageView,
    // TextView or EditText.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_school = Utils.findRequiredViewAsType(source, R.id.iv_school, "field 'iv_school'", ImageView.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    target.tv_workplace = Utils.findRequiredViewAsType(source, R.id.tv_workplace, "field 'tv_workplace'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_school = null;
    target.iv_company = null;
    target.tv_workplace = null;
    target.et_name = null;
    target.tv_next = null;

    this.target = null;
  }
}
