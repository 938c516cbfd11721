/*
 * Binds the back, save and remove views, the two text inputs and the date text of a
 * JobEditorActivity, and nulls them in unbind so the binding no longer points at them.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class JobEditorActivity_ViewBinding<T extends JobEditorActivity> implements Unbinder {
  protected T target;

  public JobEditorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The three action views are found as plain Views, because the activity only sets click
    // listeners, visibility or enabled state on them.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_save = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_remove = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove'");
    target.et_workplace = Utils.findRequiredViewAsType(source, R.id.et_workplace, "field 'et_workplace'", EditText.class);
    target.et_jobtitle = Utils.findRequiredViewAsType(source, R.id.et_jobtitle, "field 'et_jobtitle'", EditText.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_save = null;
    target.tv_remove = null;
    target.et_workplace = null;
    target.et_jobtitle = null;
    target.tv_date = null;

    this.target = null;
  }
}
