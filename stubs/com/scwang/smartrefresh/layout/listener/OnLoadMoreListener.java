/*
 * Replacement of SmartRefreshLayout 1.1 for this project, written from the app's calls:
 * told when the content reaches its end and more should be loaded.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
