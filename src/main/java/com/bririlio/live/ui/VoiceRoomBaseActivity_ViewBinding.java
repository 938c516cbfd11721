/*
 * Fills the view fields of a VoiceRoomBaseActivity from its inflated view tree, and clears them
 * again. The constructor looks up each field once by layout id and keeps the target. unbind
 * releases the same ten fields and then the target, so it must follow construction and can run
 * only once.
 */
package com.bririlio.live.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class VoiceRoomBaseActivity_ViewBinding<T extends VoiceRoomBaseActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from the view or the view has a different type. The
   * quoted field name appears in that error message.
   */
  public VoiceRoomBaseActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.ivTitleBack = Utils.findRequiredViewAsType(view, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rvVoiceEnter = Utils.findRequiredViewAsType(view, R.id.rv_voice_enter, "field 'rvVoiceEnter'", RecyclerView.class);
    target.tvVoiceAudience = Utils.findRequiredViewAsType(view, R.id.tv_voice_audience, "field 'tvVoiceAudience'", TextView.class);
    target.rvVoiceAudience = Utils.findRequiredViewAsType(view, R.id.rv_voice_audience, "field 'rvVoiceAudience'", RecyclerView.class);
    target.ivVoiceMute = Utils.findRequiredViewAsType(view, R.id.iv_voice_mute, "field 'ivVoiceMute'", ImageView.class);
    target.ivVoiceFinish = Utils.findRequiredViewAsType(view, R.id.iv_voice_finish, "field 'ivVoiceFinish'", ImageView.class);
    // The invite field takes the view with the share id, so renaming the field does not rename the
    // id.
    target.ivVoiceInvite = Utils.findRequiredViewAsType(view, R.id.iv_voice_share, "field 'ivVoiceInvite'", ImageView.class);
    target.ivVoiceApply = Utils.findRequiredViewAsType(view, R.id.iv_voice_apply, "field 'ivVoiceApply'", ImageView.class);
    target.tvApplyMessage = Utils.findRequiredViewAsType(view, R.id.tv_voice_apply_message, "field 'tvApplyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBack = null;
    target.tvTitleName = null;
    target.rvVoiceEnter = null;
    target.tvVoiceAudience = null;
    target.rvVoiceAudience = null;
    target.ivVoiceMute = null;
    target.ivVoiceFinish = null;
    target.ivVoiceInvite = null;
    target.ivVoiceApply = null;
    target.tvApplyMessage = null;

    this.target = null;
  }
}
