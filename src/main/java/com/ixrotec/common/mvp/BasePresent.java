/*
 * Base presenter that holds its view only through a WeakReference, so a presenter that outlives an
 * Activity or Fragment does not keep that view reachable. attachView replaces the reference and
 * detachView clears it and drops it. After a detach, or once the view has been garbage collected,
 * getView returns null and hasAttached returns false.
 */
package com.ixrotec.common.mvp;

import java.lang.ref.WeakReference;

/**
 * ================================================
 *base present
 * ================================================
 */
public abstract class BasePresent<V extends IView> implements IPresent<V> {
    protected final String TAG = this.getClass().getSimpleName();
    private WeakReference<V> viewRef;  // Weak reference for onDestroy release


    /**
     * 持有实现类的弱引用
     * 双向绑定，当View destroy时调用 detachView()
     *
     * @param view 实现类
     */
    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    /**
     * 在Activity和Fragment销毁时调用 检查是否和实现类绑定，如果有，则需要取消，否则会出现内存泄露
     */
    @Override
    public void detachView() {
        if (viewRef.get() != null) {
            viewRef.clear();
        }
        viewRef = null;
    }

    //获取View
    protected V getView() {
        // The referent is read twice, so a collection between the two reads can still make this
        // return null.
        if (viewRef != null && viewRef.get() != null) {
            return viewRef.get();
        }
        return null;
    }

    //是否与View建立连接
    //每次调用业务请求的时候,都要检查是否与View建立连接
    @Override
    public boolean hasAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
