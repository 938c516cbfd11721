/*
 * Full-screen prompt about the floating-window permission whose cancel and open buttons, wired by
 * the generated binding, report to a DialogConfirmListenenr. Touches outside do not close it.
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

public class FloatPermissionDialog extends BaseLayoutDialog {

    private DialogConfirmListenenr mListener;

    public FloatPermissionDialog(Context context, DialogConfirmListenenr listener) {
        super(context, R.style.CommonBottomDialogStyle);
        this.mListener = listener;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_permission, null);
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
     * Dismisses first and then calls onCancel; a null listener just closes the dialog.
     */
    public void cancelDialog() {
        dismiss();
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    /**
     * Reverses the order used by cancel: onConfirm runs while the dialog is still showing, and the
     * dismiss follows. A listener that needs the dialog's window must rely on this order.
     */
    public void floatPermissionOpen() {
        if (mListener != null) {
            mListener.onConfirm();
        }
        dismiss();
    }

    @Override
    int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    protected boolean canceledOnTouchOutSize() {
        return false;
    }
}
