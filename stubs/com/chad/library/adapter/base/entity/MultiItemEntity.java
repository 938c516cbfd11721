/*
 * Replacement of BaseRecyclerViewAdapterHelper 2.x for this project, written from the app's calls:
 * an item of a BaseMultiItemQuickAdapter names its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
