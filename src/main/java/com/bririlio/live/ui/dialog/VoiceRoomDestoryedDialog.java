/*
 * Full-screen notice that the voice room is gone, with one acknowledgement action,
 * voiceRoomDestoryedConfim, which dismisses and then calls the listener's onConfirm. Touches
 * outside do not close it.
 */
package com.bririlio.live.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.bririlio.live.R;

public class VoiceRoomDestoryedDialog extends BaseLayoutDialog{

    private RoomDestoryedListener mListener;


    public VoiceRoomDestoryedDialog(Context context, RoomDestoryedListener listener) {
        super(context, R.style.CommonBottomDialogStyle);
        this.mListener = listener;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice_room_destoryed, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public WindowManager.LayoutParams getWindowLayoutParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        return params;
    }


    /**
     * Dismisses first and then notifies; a null listener just closes the notice.
     */
    public void voiceRoomDestoryedConfim() {
        dismiss();
        if (mListener != null) {
            mListener.onConfirm();
        }
    }

    @Override
    int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    protected boolean canceledOnTouchOutSize() {
        return false;
    }

    /**
     * Single callback fired after the notice has been dismissed.
     */
    public interface RoomDestoryedListener {
        void onConfirm();
    }
}
