/*
 * Wires the confirm view of a VoiceRoomDestoryedDialog so that tapping it calls the dialog's
 * voiceRoomDestoryedConfim, and undoes that wiring on unbind.
 */
package com.bririlio.live.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class VoiceRoomDestoryedDialog_ViewBinding<T extends VoiceRoomDestoryedDialog> implements Unbinder {

    protected T target;

    private View confirmView;

    public VoiceRoomDestoryedDialog_ViewBinding(final T target, View view) {
        this.target = target;

        // Throws if R.id.ll_destoryed_confirm is absent from the inflated view, with the quoted
        // method name in the message.
        View view1 = Utils.findRequiredView(view, R.id.ll_destoryed_confirm, "method 'voiceRoomDestoryedConfim'");
        confirmView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.voiceRoomDestoryedConfim();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the listener drops the anonymous listener's hold on target; unbind may run once
        // only, since a second call throws above.
        confirmView.setOnClickListener(null);
        confirmView = null;


        this.target = null;
    }
}
