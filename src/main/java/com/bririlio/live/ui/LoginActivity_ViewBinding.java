/*
 * Binds LoginActivity's animationView to the LottieAnimationView with id loading_view in the
 * source view when constructed, and unbind clears that field. A second unbind throws
 * IllegalStateException, because the target is already null by then.
 */
package com.bririlio.live.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bririlio.live.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.animationView = null;

    this.target = null;
  }
}
