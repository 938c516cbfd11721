/*
 * Binds the five views RegisterStep3Activity uses by id from the source view, with the avatar and
 * both gender icons checked as ImageView, and unbind clears them again so the activity drops its
 * view references.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class RegisterStep3Activity_ViewBinding<T extends RegisterStep3Activity> implements Unbinder {
  protected T target;

  public RegisterStep3Activity_ViewBinding(T target, View source) {
    // The target is stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_gender_man = Utils.findRequiredViewAsType(source, R.id.iv_gender_man, "field 'iv_gender_man'", ImageView.class);
    target.iv_gender_women = Utils.findRequiredViewAsType(source, R.id.iv_gender_women, "field 'iv_gender_women'", ImageView.class);
    target.tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one nulls target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_avatar = null;
    target.iv_gender_man = null;
    target.iv_gender_women = null;
    target.tv_next = null;

    this.target = null;
  }
}
