/*
 * Assigns UserInfoDialog's eight view fields from the inflated layout and nulls all of them on
 * unbind. Each lookup fails at bind time if its id is missing. The dialog sets visibility and
 * listeners on these fields right after binding, so every id must exist in dialog_user_info.
 */
package com.bririlio.live.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class UserInfoDialog_ViewBinding<T extends UserInfoDialog> implements Unbinder {
  protected T target;

  public UserInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
    target.tvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'tvUserFollow'", TextView.class);
    // Looked up as a plain View with no type check, since the dialog only toggles its visibility.
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
    target.tvUserDown = Utils.findRequiredViewAsType(source, R.id.tv_user_down, "field 'tvUserDown'", TextView.class);
    target.tvUserInvite = Utils.findRequiredViewAsType(source, R.id.tv_user_invite, "field 'tvUserInvite'", TextView.class);
    target.tvUserKick = Utils.findRequiredViewAsType(source, R.id.tv_user_kick, "field 'tvUserKick'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserJob = null;
    target.tvUserFollow = null;
    target.viewSpace = null;
    target.tvUserDown = null;
    target.tvUserInvite = null;
    target.tvUserKick = null;

    this.target = null;
  }
}
