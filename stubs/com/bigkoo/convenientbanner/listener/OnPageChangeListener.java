/*
 * Replacement of ConvenientBanner 2.x for this project, written from the app's calls:
 * told of the banner's scrolling and of the page that settles.
 */
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
