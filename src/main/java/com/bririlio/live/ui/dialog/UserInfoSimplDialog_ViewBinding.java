/*
 * Assigns UserInfoSimplDialog's avatar, name, job and follow views from the inflated layout,
 * failing at bind time on a missing id, and clears them on unbind. The dialog reads all four right
 * after binding, so none may be absent.
 */
package com.bririlio.live.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class UserInfoSimplDialog_ViewBinding<T extends UserInfoSimplDialog> implements Unbinder {
  protected T target;

  public UserInfoSimplDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
    target.tvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'tvUserFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserJob = null;
    target.tvUserFollow = null;

    this.target = null;
  }
}
