/*
 * Full-screen prompt for leaving a voice room that handles its own clicks. Confirm asks
 * VoiceRoomHelper to finish the room, tells the listener, then dismisses; cancel only dismisses.
 * Touches outside the content do not cancel it.
 */
package com.bririlio.live.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bririlio.live.R;
import com.bririlio.live.manager.VoiceRoomHelper;

public class ExitRoomDialog extends BaseLayoutDialog implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in initView; null before binding and again after unbind.
     */
    TextView tvExitCancel;
    TextView tvExitConfirm;
    private ExitRoomListenenr mListenenr;

    public ExitRoomDialog(Context context, ExitRoomListenenr listenenr) {
        super(context, R.style.CommonBottomDialogStyle);
        this.mListenenr = listenenr;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit_room, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Set only after bind, because until then both TextView fields are still null.
        tvExitCancel.setOnClickListener(this);
        tvExitConfirm.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit_cancel:
                dismiss();
                break;
            case R.id.tv_exit_confirm:
                // onExitSuccess fires right after this call returns, with null passed as its
                // argument; nothing here waits on or checks its outcome.
                VoiceRoomHelper.getInstance().finishVoiceRoom(null);
                if (mListenenr != null) {
                    mListenenr.onExitSuccess();
                }
                dismiss();
                break;
        }
    }


    @Override
    int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    public interface ExitRoomListenenr {
        /**
         * Default no-op, so a listener only has to implement onExitSuccess; nothing in this dialog
         * calls it.
         */
        default void onSubscribed() {
        }

        void onExitSuccess();
    }

    @Override
    protected boolean canceledOnTouchOutSize() {
        return false;
    }
}
