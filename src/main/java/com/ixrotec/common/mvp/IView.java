/*
 * Contract implemented by the Activity and Fragment base classes. It covers layout and menu
 * resource ids, which the base classes treat as absent at 0 or less, the setup callbacks initData
 * and bindUI, and display methods for loading, empty and error states, the loading dialog and
 * toasts.
 */
package com.ixrotec.common.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * ================================================
 *  activity or fragment
 *
 * ================================================
 */
public interface IView {
    //获取用于创建UI的ID文件_layout
    int getLayoutId();

    //获取用于配置菜单的ID文件_menu
    int getOptionsMenuId();

    //初始化数据，包括接收变量参数
    void initData(Bundle savedInstanceState);

    //绑定view
    void bindUI(View view);

    //显示_加载中State
    void showLoadingLayout(boolean isVisiable);

    void showEmptyLayout(boolean isVisiable);

    void showEmptyLayout(boolean isVisiable, String tip);

    void showNetErrorLayout(boolean isVisiable);

    void showErrorLayout(boolean isVisiable, String tip);

    //显示加载框
    void showLoading();

    //取消加载框
    void dismissLoading();

    //短时间吐司
    void showToast(String msg);

    //长时间吐司
    void showLongToast(String msg);
}
