/*
 * Connects the account screen's view fields to views in the inflated layout by id, and clears them
 * again on unbind. The constructor fills all eight fields. unbind nulls the same fields and drops
 * the target, so a second unbind throws.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires a view of the given type; the quoted field name is used in the error when
   * one is missing.
   */
  public AccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'tvAccountPhone'", TextView.class);
    target.rlAccountPhone = Utils.findRequiredViewAsType(source, R.id.rl_account_phone, "field 'rlAccountPhone'", RelativeLayout.class);
    target.tvAccountEmail = Utils.findRequiredViewAsType(source, R.id.tv_account_email, "field 'tvAccountEmail'", TextView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_account_email, "field 'ivEmail'", ImageView.class);
    target.rlAccountEmail = Utils.findRequiredViewAsType(source, R.id.rl_account_email, "field 'rlAccountEmail'", RelativeLayout.class);
    target.tvAccountExit = Utils.findRequiredViewAsType(source, R.id.tv_account_exit, "field 'tvAccountExit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this stops the same binder from being
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBack = null;
    target.tvTitleName = null;
    target.tvAccountPhone = null;
    target.rlAccountPhone = null;
    target.tvAccountEmail = null;
    target.ivEmail = null;
    target.rlAccountEmail = null;
    target.tvAccountExit = null;

    // Dropping the reference means this binder no longer holds on to the activity.
    this.target = null;
  }
}
