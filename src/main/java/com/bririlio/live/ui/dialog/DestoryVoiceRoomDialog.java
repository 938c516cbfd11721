/*
 * Bottom sheet asking whether to tear down a voice room. The layout's two buttons reach
 * cancelDestoryDialog and confirmDestoryDialog through the generated view binding, and only the
 * confirm path notifies the listener.
 */
package com.bririlio.live.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.bririlio.live.R;

public class DestoryVoiceRoomDialog extends BaseLayoutDialog {

    private VoiceDestoryListener mListener;

    public DestoryVoiceRoomDialog(Context context, VoiceDestoryListener listener) {
        super(context, R.style.dialog_bottom);
        this.mListener = listener;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_destory_voice_room, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    public void cancelDestoryDialog() {
        dismiss();
    }

    /**
     * Dismisses before calling onDestory, so the listener runs while the sheet is already closing;
     * with a null listener the sheet just closes.
     */
    public void confirmDestoryDialog() {
        dismiss();
        if (mListener != null) {
            mListener.onDestory();
        }
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface VoiceDestoryListener {
        void onDestory();
    }
}
