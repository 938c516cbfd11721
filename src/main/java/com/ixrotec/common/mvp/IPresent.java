package com.ixrotec.common.mvp;

/**
 * ================================================
 * present 接口，与 IView 双向绑定
 * ================================================
 */
public interface IPresent<V extends IView> {

    //绑定View
    void attachView(V view);

    //解除绑定
    void detachView();

    //是否与View建立连接
    boolean hasAttached();
}
