/*
 * Base Activity for MVP screens. onCreate inflates the layout and binds views with ButterKnife,
 * then creates and attaches the presenter before initData and initView run, so both hooks can
 * already use getPresenter. It applies an immersive status bar unless the screen is marked as
 * main. It registers with ActivityManager from onCreate to onDestroy and reports start and stop to
 * it. Resume, pause and destroy are forwarded to a lazily created VDelegate, and onDestroy
 * detaches the presenter and drops both it and the delegate.
 */
package com.ixrotec.common.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.ixrotec.common.ActivityManager;
import com.ixrotec.common.R;

public abstract class CommonBaseActivity<P extends IPresent> extends RxAppCompatActivity implements IView {
    protected final String TAG = this.getClass().getSimpleName();
    private P mPresenter;
    protected Activity mActivity;
    private boolean isMain;//是否为主界面
    private Unbinder unbinder;
    private VDelegate vDelegate;

    protected ImmersionBar mImmersionBar;
    //--------------------------------------- 生命周期 ---------------------------------------

    //执行顺序onCreate-->bindUI-->getPresenter-->initData-->initView-->initImmersionBar
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取TargetActivity
        mActivity = this;

        // A layout id of 0 or less skips both setContentView and view binding, leaving the
        // subclass to supply its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // The argument is ignored here; KnifeKit binds against the Activity itself.
            bindUI(null);
        }
        //创建present对象（注意创建顺序）
        getPresenter();
        //初始化data
        initData(savedInstanceState);
        //初始化view
        initView();

        // isMain starts false, so immersion is applied unless setIsMain(true) ran earlier, for
        // example from initData or initView, both of which run before this check.
        if(isImmersionBarEnabled()){
            initImmersionBar();
        }

        //添加到activity管理类
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * 获取 Presenter 实现类
     */
    protected final P getPresenter() {
        // Created on first use. If createPresenter returns null, nothing is attached and null is
        // returned. A presenter whose view reference was cleared is attached again, so repeated
        // calls are harmless.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null && !mPresenter.hasAttached()) {
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    //是否使用沉浸式状态栏（若设置为主界面则，为false）
    protected boolean isImmersionBarEnabled() {
        return !isMain;
    }

    //设置为主界面，去掉沉浸式状态栏
    public boolean setIsMain(boolean isMain) {
        this.isMain = isMain;
        // Returns the value just stored, not the previous one.
        return this.isMain;
    }

    //隐藏手机上方系统栏
    public void hideSystemUIStatusBar(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //显示手机上方系统栏
    public void showSystemUIStatusBar(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void initImmersionBar(){
        //沉浸式状态栏,在Base中统一处理，非沉浸式状态栏除外，特殊的需要，子类重写此方法
        mImmersionBar = ImmersionBar.with(this);
        // titleBarMarginTop is applied to the window's content view, so the layout sits below the
        // coloured status bar.
        mImmersionBar
                .statusBarColor(R.color.common_bg_color) //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true) //状态栏字体是深色，不写默认为亮色
                .titleBarMarginTop(getWindow().getDecorView().findViewById(android.R.id.content))
                .init();  //所有子类都将继承这些相同的属性
    }

    /**
     * ButterKnife 的简易封装
     */
    @Override
    public void bindUI(View view) {
        unbinder = KnifeKit.bind(this);
    }

    /**
     * 获取VDelegate 提供View显示控制，Toast封装
     */
    protected VDelegate getVDelegate() {
        // Created on first use from mActivity, which is only set in onCreate, so calls must come
        // after onCreate.
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(mActivity);
        }
        return vDelegate;
    }


    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        getVDelegate().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getVDelegate().pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart is matched by stopActivity in onStop.
        ActivityManager.getInstance().startActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityManager.getInstance().stopActivity();
    }

    @Override
    protected void onDestroy() {
        // getVDelegate is used rather than the field, so a delegate that was never used is created
        // here and then destroyed.
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        getVDelegate().destory();
        // Nulling the fields means a later getPresenter or getVDelegate would build new instances.
        mPresenter = null;
        vDelegate = null;

        // Matches the addActivity made at the end of onCreate.
        ActivityManager.getInstance().removeActivity(this);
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
        // 0 means no options menu; subclasses return a menu resource id to have it inflated.
        return 0;
    }

    //初始化View
    public abstract void initView();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For example, a subclass returning a menu resource id above 0 gets that menu inflated
        // into the menu before super decides whether it is shown.
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


}
