/*
 * Connects the phone binding screen's six view fields to views in the inflated layout by id, and
 * nulls them on unbind. A second unbind throws because the first one clears the target reference
 * at its end.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class BindNewPhoneBaseActivity_ViewBinding<T extends BindNewPhoneBaseActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires a view of the given type; the quoted field name appears in the error when
   * one is absent.
   */
  public BindNewPhoneBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etBindPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_number, "field 'etBindPhoneNumber'", EditText.class);
    target.etBindPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_code, "field 'etBindPhoneCode'", EditText.class);
    target.tvGetPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_code, "field 'tvGetPhoneCode'", TextView.class);
    target.tvBindConfrim = Utils.findRequiredViewAsType(source, R.id.tv_bind_confrim, "field 'tvBindConfrim'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops the same binder from being released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBack = null;
    target.tvTitleName = null;
    target.etBindPhoneNumber = null;
    target.etBindPhoneCode = null;
    target.tvGetPhoneCode = null;
    target.tvBindConfrim = null;

    // Dropping the reference means this binder no longer holds on to the activity.
    this.target = null;
  }
}
