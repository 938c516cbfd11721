/*
 * View helper that the base Activity and Fragments get from VDelegateBase.create; they forward
 * resume, pause and destory to it and use it for toasts and view visibility.
 */
package com.ixrotec.common.mvp;

import android.view.View;

/**
 * ================================================
 *View Delegate
 *
 *View渲染接口
 * ================================================
 */
public interface VDelegate {

    void resume();

    void pause();

    void destory();

    void toastShort(String msg);

    void toastLong(String msg);

    void gone(boolean isRecyle, View view);

    void visible(boolean isLayoutParams, View view);

    void inVisible(View view);


}
