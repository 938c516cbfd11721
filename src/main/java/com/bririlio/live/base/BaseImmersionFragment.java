/*
 * Adds status-bar handling to BaseFragment. It forwards visibility, creation, configuration,
 * hidden-state and destroy callbacks to a SimpleImmersionProxy, each after the superclass has
 * handled it. The class is abstract and leaves initImmersionBar from SimpleImmersionOwner to
 * subclasses, which the proxy calls to style the bar.
 */
package com.bririlio.live.base;

import android.content.res.Configuration;
import android.os.Bundle;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.ixrotec.common.mvp.IPresent;

/**
 * 状态栏基类
 */
public abstract class BaseImmersionFragment<P extends IPresent> extends BaseFragment<P> implements SimpleImmersionOwner {

    /**
     * Created along with the fragment, with this fragment as the owner whose immersionBarEnabled
     * and initImmersionBar the proxy consults.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * Always true here; a subclass can override it to return false and keep the proxy from
     * applying the bar.
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

}
