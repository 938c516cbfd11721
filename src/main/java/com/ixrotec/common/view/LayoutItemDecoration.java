package com.ixrotec.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of space pixels below each item of a list or grid; with includeEdge the first row
 * also gets the gap above it.
 */
public class LayoutItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public LayoutItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (includeEdge && parent.getChildAdapterPosition(view) < spanCount(parent)) {
            outRect.top = space;
        }
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof android.support.v7.widget.GridLayoutManager
                ? ((android.support.v7.widget.GridLayoutManager) manager).getSpanCount() : 1;
    }
}
