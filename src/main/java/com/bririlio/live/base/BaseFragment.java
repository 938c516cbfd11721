/*
 * Fragment counterpart of BaseActivity. Toasts use the inherited mContext. The loading indicator
 * is a LoadingDialog that is created on first use and shown through the child fragment manager.
 * The layout hooks and initView are empty for subclasses to override.
 */
package com.bririlio.live.base;

import com.bririlio.live.weights.loaddialog.LoadingDialog;
import com.ixrotec.common.mvp.CommonBaseFragment;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.ToastUtils;

public abstract class BaseFragment<P extends IPresent> extends CommonBaseFragment<P> {



    @Override
    public void showLoadingLayout(boolean show) {

    }


    private LoadingDialog loadingDialog;

    @Override
    public void initView() {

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
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        if (!loadingDialog.isShowing()) {
            // Using the child fragment manager attaches the dialog to this fragment rather than to
            // its host activity.
            loadingDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void dismissLoading() {
        // Checks both conditions, so a call before showLoading or a repeated dismiss does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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


}
