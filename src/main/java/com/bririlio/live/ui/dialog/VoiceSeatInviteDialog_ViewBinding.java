/*
 * Finds the four views of VoiceSeatInviteDialog by id, assigns them to its fields, and clears them
 * on unbind; the click listeners are set by the dialog itself.
 */
package com.bririlio.live.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class VoiceSeatInviteDialog_ViewBinding<T extends VoiceSeatInviteDialog> implements Unbinder {

    protected T target;

    public VoiceSeatInviteDialog_ViewBinding(T target, View view) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(view, R.id.iv_inviter_head, "field 'ivHead'", ImageView.class);
        // These are the same ids that onClick in VoiceSeatInviteDialog switches on to tell agree
        // from refuse.
        target.tvAgree = Utils.findRequiredViewAsType(view, R.id.tv_seat_inviter_agree, "field 'tvAgree'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(view, R.id.tv_seat_inviter_refuse, "field 'tvRefuse'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_inviter_user_name, "field 'tvUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivHead = null;
        target.tvAgree = null;
        target.tvRefuse = null;
        target.tvUserName = null;

        this.target = null;
    }
}
