/*
 * Each instance keeps the context it was created with and uses it for toasts until destory()
 * clears it; resume and pause do nothing. The view helpers only set visibility, and they do
 * nothing when the view is null.
 */
package com.ixrotec.common.mvp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * ================================================
 * VDelegate 的默认实现：View显示控制，Toast封装
 * ================================================
 */
public class VDelegateBase implements VDelegate {

    private Context context;

    private VDelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {
        // Called from CommonBaseFragment.onDestroy; it drops the context held since create.
        context = null;
    }

    @Override
    public void toastShort(String msg) {
        // The toast is built on the context held since create, so it has to be shown before
        // destory() runs.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastLong(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * isRecyle true gives GONE, false INVISIBLE.
     */
    @Override
    public void gone(boolean isRecyle, View view) {
        if (view != null) {
            view.setVisibility(isRecyle ? View.GONE : View.INVISIBLE);
        }
    }

    @Override
    public void visible(boolean isLayoutParams, View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void inVisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
