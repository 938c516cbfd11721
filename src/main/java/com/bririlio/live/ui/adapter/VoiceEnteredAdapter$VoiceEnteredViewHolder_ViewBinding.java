/*
 * Fills the seat row holder's root layout, avatar, mute icon and name fields from the inflated
 * view, and nulls them again on unbind.
 */
package com.bririlio.live.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class VoiceEnteredAdapter$VoiceEnteredViewHolder_ViewBinding<T extends VoiceEnteredAdapter.VoiceEnteredViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceEnteredAdapter$VoiceEnteredViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has the wrong type, and names
    // the field in the message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_voice_entered_root, "field 'llRoot'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_entered_head, "field 'ivHead'", ImageView.class);
    target.ivMute = Utils.findRequiredViewAsType(source, R.id.iv_entered_mute, "field 'ivMute'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_entered_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.ivHead = null;
    target.ivMute = null;
    target.tvName = null;

    this.target = null;
  }
}
