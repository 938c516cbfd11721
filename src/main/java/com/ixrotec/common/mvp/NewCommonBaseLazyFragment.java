/*
 * Fragment that tracks one page-visible state, isPageResume, from three sources: lifecycle resume
 * and pause, hide and show, and the ViewPager user-visible hint. A page becomes visible only while
 * it is not hidden and hinted visible. The isPageResume guards stop a second resume or pause from
 * firing twice. Visible transitions call onFirstUserVisible the first time and onUserVisible
 * afterwards, and leaving calls onUserInvisible. The root view is inflated once and reused; the
 * presenter is detached in onDestroyView and created again on demand.
 */
package com.ixrotec.common.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ================================================
 * 使用场景：
 *1.第一次启动，加载过
 *2.第一次启动，没加载过
 *3.第一次启动后，没加载过
 *4.从后台进入前台
 *5.从后台进入前台结束后，tab切换
 *
 * onFirstUserVisible() # onUserVisible() -->>>> 第1种情况
 * onFirstUserVisible() # onUserVisible() -->>>> 第2种情况
 * onFirstUserVisible() -->>>> 第3种情况
 * onUserVisible() -->>>> 第4种情况
 * onUserVisible() -->>>> 第5种情况（相当于第4种情况）
 *
 * ================================================
 */
public abstract class NewCommonBaseLazyFragment<P extends IPresent> extends Fragment implements IView {
    protected Context mContext;

    private P mPresenter;
    private boolean isFirstVisible = true;//是不是第一次可见
    private boolean isPageResume;//是否遵循生命周期
    private View mRootview;

    /**
     * Fragment与Activity发生关联时调用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**************************************************
     执行顺序
     ***************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated and bound only once per instance; when the view is recreated, for example on
        // return from the back stack, the cached view is reused, but initData and initView still
        // run again.
        if (mRootview == null) {
            mRootview = inflater.inflate(getLayoutId(), container, false);
            bindUI(mRootview);
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
        //要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootview.getParent();
        if (parent != null) {
            parent.removeView(mRootview);
        }
        //创建present对象（注意创建顺序）
        getPresenter();

        //初始化data
        initData(savedInstanceState);
        //初始化view
        initView();
        return mRootview;
    }

    @Override
    public void onResume() {
        // Example: a pager page with hint false is skipped here even though it is resumed; later
        // setUserVisibleHint(true) finds isResumed true and resumes it.
        if (!isPageResume && !isHidden() && getUserVisibleHint()) {
            onPageResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only a page that was marked visible gets onUserInvisible, so hidden or off-screen pages
        // get no pause callback.
        if (isPageResume) {
            onPagePause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter lives with the view: the next onCreateView creates it again through
        // getPresenter, while isFirstVisible survives, so onFirstUserVisible does not repeat.
        if (mPresenter != null)
            mPresenter.detachView();
        mPresenter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) { // 不在最前端 显示 相当于调用了onPause();
            // Hiding pauses only a page that was visible and hinted visible; an off-screen pager
            // page was already paused by the hint.
            if (isPageResume && getUserVisibleHint()) {
                onPagePause();
            }
        } else { // 在最前端显示 相当于调用了onResume();
            // Unlike onResume, this path does not check isResumed before marking the page visible.
            if (!isPageResume && getUserVisibleHint()) {
                onPageResume();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Hidden fragments get no callback here; onHiddenChanged resumes them once they are
            // shown. A fragment not resumed yet (a pager sets the hint before it is attached)
            // gets it from onResume.
            if (!isPageResume && !isHidden() && isResumed()) {
                //从不可见到可见的切换
                onPageResume();
            }
        } else {
            // A hidden page was already paused in onHiddenChanged, so only a shown page pauses
            // here.
            if (isPageResume && !isHidden()) {
                //从可见到不可见的切换
                onPagePause();
            }
        }
        // super runs after the checks, so inside the hooks getUserVisibleHint still returns the
        // previous value.
        super.setUserVisibleHint(isVisibleToUser);
    }

    //在界面可见时调用
    private void onPageResume() {
        // Set before the subclass hooks run, so the state already reads visible inside them.
        isPageResume = true;
        if (isFirstVisible) {
            //第一次显示
            onFirstUserVisible();
            // isFirstVisible is only ever cleared, so onFirstUserVisible fires at most once per
            // fragment instance.
            isFirstVisible = false;
        } else {
            //之后显示
            onUserVisible();
        }

    }

    //在界面不可见时调用
    private void onPagePause() {
        isPageResume = false;
        onUserInvisible();
    }

    /**
     * 第一次进入页面
     */
    protected  void onFirstUserVisible() {

    }

    /**
     * 之后每次进入页面
     */
    protected  void onUserVisible() {

    }

    /**
     * 不可见时
     */
    protected  void onUserInvisible() {

    }

    /**
     * 获取 Presenter 实现类
     */
    public P getPresenter() {
        // Same lazy rule as the other base classes; it is called from every onCreateView, so a
        // presenter dropped in onDestroyView is created and attached again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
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
        KnifeKit.bind(this, view);
    }

    /**
     * 创建present实例对象
     */
    public abstract P createPresenter();

    @Override
    public int getOptionsMenuId() {
        // 0 means no options menu.
        return 0;
    }

    //初始化View
    protected abstract void initView();
}
