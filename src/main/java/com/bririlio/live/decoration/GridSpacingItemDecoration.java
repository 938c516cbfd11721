/*
 * Sets the spacing around each item of a grid RecyclerView so that every column ends up with the
 * same width share. This holds whether or not the outer edges also get spacing. Each item's column
 * comes from its adapter position modulo spanCount, and the first row alone gets top spacing.
 */
package com.bririlio.live.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With edges, the columns split the spacing between left and right. For spanCount 3
            // and spacing 30 the columns get left/right 30/10, 20/20 and 10/30, so each inner gap
            // sums to 30 and both outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the outer sides get 0. For spanCount 3 and spacing 30 the columns get
            // 0/20, 10/10 and 20/0, so each inner gap still sums to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }
    }


}
