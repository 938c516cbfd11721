/*
 * Lazy-loading fragment base that mirrors BaseActivity. Toasts use the inherited mContext, and the
 * loading indicator is a LoadingPop bound to the host activity. Unlike BaseActivity, showLoading
 * does not check which activity is on top, so the popup appears whenever it is called. initView
 * and the layout hooks are empty for subclasses.
 */
package com.bririlio.live.base;

import com.blankj.utilcode.util.ActivityUtils;
import com.bririlio.live.weights.loaddialog.LoadingDialog;
import com.bririlio.live.weights.pop.LoadingPop;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.NewCommonBaseLazyFragment;
import com.ixrotec.common.util.ToastUtils;

public abstract class BaseLazyFragment<P extends IPresent> extends NewCommonBaseLazyFragment<P> {

    public LoadingPop  pop;
    private LoadingDialog loadingDialog;

    @Override
    public void initView() {

    }

    @Override
    public void showLoadingLayout(boolean show) {

    }

    @Override
    public void showErrorLayout(boolean show, String errorMsg) {
    }

    @Override
    public void showNetErrorLayout(boolean show) {
    }

    @Override
    public void showEmptyLayout(boolean show) {

    }

    @Override
    public void showEmptyLayout(boolean show, String emptyMsg) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(mContext, msg);
    }


    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLongToast(mContext, msg);
    }

    @Override
    public void showLoading() {
        if (pop == null) {
            // The popup is bound to the activity hosting this fragment. Later calls reuse
            // it without checking again.
            pop = new LoadingPop(getActivity());
        }
        // Skips showPopupWindow while the popup is already visible, so repeated calls do not
        // stack.
        if (!pop.isShowing()) {
            pop.showPopupWindow();
        }
    }

    @Override
    public void dismissLoading() {
        // Dismisses only a popup that exists and is showing, so a call before showLoading does
        // nothing.
        if (pop != null &&pop.isShowing() ) {
            pop.dismiss();
        }
    }

}
