package com.ixrotec.common.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;

import com.ixrotec.common.logger.KLog;

/**
 * ================================================
 * 使用场景：
 *1.通过tab切换配合viewpager时，更新状态使用，调此类的
 * onResume()、onStop()
 *
 * ================================================
 */
public abstract class CommonBaseLazyFragment<P extends IPresent> extends LazyFragment implements IView {
    protected final String TAG = this.getClass().getSimpleName();
    private P mPresenter;
    protected Activity mContext;
    private Unbinder unbinder;
    private VDelegate vDelegate;


    //--------------------------------------- 生命周期 ---------------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity; getVDelegate
        // relies on this field being set here.
        mContext = (Activity) context;
    }

    //执行顺序
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // A layout id of 0 or less skips inflation and binding.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // Binding uses the real root view rather than the Fragment, because the layout is
            // placed inside LazyFragment's container.
            bindUI(getRealRootView());
        }

        //创建present对象（注意创建顺序）
        getPresenter();

        //初始化data
        initData(savedInstanceState);
        //初始化view
        initView();

    }

    /**
     * 获取 Presenter 实现类
     */
    public P getPresenter() {
        // Same lazy create-then-attach rule as the Activity base: a null from createPresenter is
        // returned without any attach.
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
        unbinder = KnifeKit.bind(this, view);
    }

    /**
     * 是否可见发生改变时
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onCreateViewLazy has built the views, so overrides of the
        // hooks may run with nothing bound yet.
        KLog.d("setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //TODO 可以做UI onResume时刷新
            toDoWithOnResume();
        } else {
            toDoWithOnStop();
        }
    }

    @Override
    public void onResume() {
        KLog.d("onResume :" + getUserVisibleHint());
        super.onResume();
        // getUserVisibleHint is true for fragments outside a pager, so those refresh on every
        // resume, while off-screen pager pages stay quiet.
        if (getUserVisibleHint()) {
            //TODO 可以做UI onResume时刷新
            toDoWithOnResume();
        }
    }

    @Override
    public void onStop() {
        KLog.d("onStop :" + getUserVisibleHint());
        super.onStop();
        // Mirrors onResume: only the page the user sees gets the stop hook.
        if (getUserVisibleHint()) {
            //TODO 可以做UI onStop时刷新
            toDoWithOnStop();
        }
    }

    //方法在Fragment显示和隐藏时被调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hide and show do not change the user-visible hint, so a fragment can get this hook in
        // addition to the ones fired from the hint and lifecycle paths.
        if(!hidden){
            //相当于onResume()方法
            //TODO 可以做UI onResume时刷新
            toDoWithOnResume();
        }else{
            //相当于onPause()方法
            //TODO 可以做UI onStop时刷新
            toDoWithOnStop();
        }

    }

    protected void toDoWithOnResume(){

    }

    protected void toDoWithOnStop(){

    }

    /**
     * 获取VDelegate 提供View显示控制，Toast封装
     */
    public VDelegate getVDelegate() {
        // Built from mContext, so it is usable only after onAttach.
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(mContext);
        }
        return vDelegate;
    }


    @Override
    protected void onDestoryLazy() {
        super.onDestoryLazy();
        if (mPresenter != null)
            mPresenter.detachView();
        // getVDelegate creates a delegate here if none existed, so destory always has a target.
        getVDelegate().destory();
        mPresenter = null;
        vDelegate = null;
        // unbinder stays null when the layout id was 0 or less, because bindUI never ran.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * --------------------------------------
     * 抽象函数
     * ----------------------------------------
     */

    //创建present实例对象
    public abstract P createPresenter();

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    //初始化View
    public abstract void initView();


}
