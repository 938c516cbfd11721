/*
 * Base activity for MVP screens. Toasts go through ToastUtils with this activity as the context.
 * The loading indicator is a LoadingPop that is created on first use and shown only while this
 * activity's class is the top activity. initView and the layout hooks are empty for subclasses to
 * override, and createPresenter returns null unless a subclass overrides it.
 */
package com.bririlio.live.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bririlio.live.weights.loaddialog.LoadingDialog;
import com.bririlio.live.weights.pop.LoadingPop;
import com.ixrotec.common.mvp.CommonBaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.ToastUtils;

/**
 * 类似Activity基类
 */
public abstract  class BaseActivity<P extends IPresent> extends CommonBaseActivity<P> {

    public LoadingPop pop;
    public LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }


    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    @Override
    public void showLoading() {

        // 仅当本页面位于栈顶时显示
        if (!TextUtils.equals(ActivityUtils.getTopActivity().getClass().getName(), this.getClass().getName())) {
            return;
        }
        if (pop == null) {
            // Created on first use and reused afterwards. It is bound to this activity.
            pop = new LoadingPop(this);
        }
        // Guards against a second showPopupWindow call while the popup is already visible.
        if (!pop.isShowing()) {
            pop.showPopupWindow();
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing if showLoading has never created the popup, for example when it returned
        // early.
        if (pop != null) {
            pop.dismiss();
        }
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
    public P createPresenter() {
        // A null presenter is the default; subclasses that need one override this method.
        return null;
    }


}
