/*
 * Replacement of SmartRefreshLayout 1.1 for this project, written from the app's calls:
 * both listeners in one.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
