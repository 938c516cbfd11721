/*
 * Looks up the four views of VoiceSeatApplyDialog by id, stores them in its package-visible
 * fields, and clears them again on unbind.
 */
package com.bririlio.live.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceSeatApplyDialog_ViewBinding<T extends VoiceSeatApplyDialog> implements Unbinder {

    protected T target;

    public VoiceSeatApplyDialog_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and names
        // the field in the message.
        target.rlDialogRoot = Utils.findRequiredViewAsType(view, R.id.rl_dialog_root, "field 'rlDialogRoot'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvVoiceApply = Utils.findRequiredViewAsType(view, R.id.rv_voice_apply, "field 'rvVoiceApply'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_voice_apply_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target was set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rlDialogRoot = null;
        target.refreshLayout = null;
        target.rvVoiceApply = null;
        target.tvEmpty = null;

        this.target = null;
    }
}
