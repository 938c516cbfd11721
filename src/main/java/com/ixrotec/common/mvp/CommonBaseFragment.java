/*
 * onAttach keeps the host as an Activity. onCreateView inflates getLayoutId() when it is positive,
 * binds the views, creates and attaches the presenter, then calls initData and initView in that
 * order. Teardown happens in two steps: views are unbound in onDestroyView, and the presenter is
 * detached and the delegate released in onDestroy.
 */
package com.ixrotec.common.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

/**
 * Base fragment, the twin of CommonBaseActivity: layout, ButterKnife binding, the presenter and the
 * view delegate wired into the lifecycle.
 */
public abstract class CommonBaseFragment<P extends IPresent> extends Fragment implements IView {
    protected final String TAG = this.getClass().getSimpleName();
    private P mPresenter;
    protected Activity mContext;
    private Unbinder unbinder;
    private VDelegate vDelegate;

    //--------------------------------------- 生命周期 ---------------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; mContext is what the view delegate
        // is later built on.
        mContext = (Activity) context;
    }

    //执行顺序onCreateView-->bindUI-->getPresenter-->initData-->initView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // With no positive layout id the returned view is null and bindUI is skipped, but the
        // presenter and both init steps still run.
        if (getLayoutId() > 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            bindUI(view);
        }
        //创建present对象（注意创建顺序）
        getPresenter();
        //初始化data
        initData(savedInstanceState);
        //初始化view
        initView();
        return view;
    }

    /**
     * 获取 Presenter 实现类
     */
    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // createPresenter may return null, and this check lets such a fragment run without a
        // presenter; attachView runs only while the presenter reports it is not attached.
        if (mPresenter != null && !mPresenter.hasAttached()) {
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * ButterKnife 的简易封装
     */
    @Override
    public void bindUI(View view) {
        unbinder = KnifeKit.bind(this, view);
    }

    /**
     * 获取VDelegate 提供View显示控制，Toast封装
     */
    public VDelegate getVDelegate() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(mContext);
        }
        return vDelegate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a repeated onDestroyView does not unbind a second time.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        getVDelegate().destory();
        // Both fields are nulled after release, so later calls to getPresenter or getVDelegate
        // build new ones.
        mPresenter = null;
        vDelegate = null;
    }

    //创建present实例对象
    public abstract P createPresenter();

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    //初始化View
    public abstract void initView();
}
