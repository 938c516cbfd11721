/*
 * Fills the seat-application row holder's avatar, agree, refuse and user name fields from the
 * inflated view, and clears them on unbind.
 */
package com.bririlio.live.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class VoiceSeatApplyAdapter$SeatApplyViewHolder_ViewBinding<T extends VoiceSeatApplyAdapter.SeatApplyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceSeatApplyAdapter$SeatApplyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view's type does not match, and
    // cites the quoted field name.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_apply_head, "field 'ivHead'", ImageView.class);
    target.tvSeatAgree = Utils.findRequiredViewAsType(source, R.id.tv_seat_apply_agree, "field 'tvSeatAgree'", TextView.class);
    target.tvSeatRefuse = Utils.findRequiredViewAsType(source, R.id.tv_seat_apply_refuse, "field 'tvSeatRefuse'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_name, "field 'tvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvSeatAgree = null;
    target.tvSeatRefuse = null;
    target.tvUserName = null;

    this.target = null;
  }
}
