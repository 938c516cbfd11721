/*
 * Connects the eighteen view fields of a ProfileActivity to views in a layout and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * id inside the given source view and assigns it directly into the activity's fields, so those
 * fields must stay reachable from this package. unbind reverses the work by clearing every field,
 * so the activity no longer holds references to its views.
 */
package com.bririlio.live.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Set in the constructor and held only until unbind; a null value marks that the bindings were
   * already released.
   */
  protected T target;

  public ProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Plain findRequiredView returns a View, so fields bound this way need no cast; the quoted
    // text names the field in the error ButterKnife raises when the id is not found in source.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_save = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    // The AsType variant also checks the view against the given class, so a layout change that
    // swaps the widget type fails here at bind time instead of later when the field is used.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_workplace_type = Utils.findRequiredViewAsType(source, R.id.tv_workplace_type, "field 'tv_workplace_type'", TextView.class);
    target.tv_workplace_name = Utils.findRequiredViewAsType(source, R.id.tv_workplace_name, "field 'tv_workplace_name'", TextView.class);
    target.tv_study_subject = Utils.findRequiredViewAsType(source, R.id.tv_study_subject, "field 'tv_study_subject'", TextView.class);
    target.tv_subject_field = Utils.findRequiredViewAsType(source, R.id.tv_subject_field, "field 'tv_subject_field'", TextView.class);
    target.et_jobtitle = Utils.findRequiredViewAsType(source, R.id.et_jobtitle, "field 'et_jobtitle'", EditText.class);
    target.et_brief = Utils.findRequiredViewAsType(source, R.id.et_brief, "field 'et_brief'", EditText.class);
    target.tv_add_job = Utils.findRequiredView(source, R.id.tv_add_job, "field 'tv_add_job'");
    target.rv_job = Utils.findRequiredViewAsType(source, R.id.rv_job, "field 'rv_job'", RecyclerView.class);
    target.tv_add_teach = Utils.findRequiredView(source, R.id.tv_add_teach, "field 'tv_add_teach'");
    target.rv_education = Utils.findRequiredViewAsType(source, R.id.rv_education, "field 'rv_education'", RecyclerView.class);
    target.ll_job = Utils.findRequiredView(source, R.id.ll_job, "field 'll_job'");
    target.ll_teach = Utils.findRequiredView(source, R.id.ll_teach, "field 'll_teach'");
    target.ll_brief = Utils.findRequiredView(source, R.id.ll_brief, "field 'll_brief'");
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the null check and all the clearing below work on one
    // reference.
    T target = this.target;
    // A second unbind ends here with an exception, because the first call nulls target as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_save = null;
    target.iv_avatar = null;
    target.et_name = null;
    target.tv_gender = null;
    target.tv_workplace_type = null;
    target.tv_workplace_name = null;
    target.tv_study_subject = null;
    target.tv_subject_field = null;
    target.et_jobtitle = null;
    target.et_brief = null;
    target.tv_add_job = null;
    target.rv_job = null;
    target.tv_add_teach = null;
    target.rv_education = null;
    target.ll_job = null;
    target.ll_teach = null;
    target.ll_brief = null;

    // Cleared only after every field so the check above has something to test on the next call.
    this.target = null;
  }
}
