package com.bririlio.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: the subclass sets its content in initView; the window then takes the
 * subclass's gravity and layout params (full width, wrapped height by default).
 */
public abstract class BaseLayoutDialog extends Dialog {

    protected Context mContext;

    public BaseLayoutDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Window window = getWindow();
        window.setGravity(getGravity());
        window.setAttributes(getWindowLayoutParams());
        setCanceledOnTouchOutside(canceledOnTouchOutSize());
    }

    abstract void initView();

    abstract int getGravity();

    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    protected boolean canceledOnTouchOutSize() {
        return true;
    }

    public interface DialogConfirmListenenr {
        void onCancel();

        void onConfirm();
    }
}
