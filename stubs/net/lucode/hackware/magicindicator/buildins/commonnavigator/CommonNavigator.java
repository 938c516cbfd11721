/*
 * Replacement of MagicIndicator 1.x for this project, written from the app's calls:
 * a row of the adapter's titles (sharing the width in adjust mode, else scrolling sideways) with
 * the adapter's indicator drawn over them; the selected page's title is selected and scrolled
 * into view.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles and indicator are rebuilt from scratch on attach and on every later setAdapter. No
 * data-set observer is registered, so changes to the adapter's data appear only on one of those
 * calls, unlike the library's navigator.
 */
public class CommonNavigator extends FrameLayout {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;
    private final List<View> mTitles = new ArrayList<>();
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** True: the titles share the width; false: they keep their own width and scroll. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            build();
        }
    }

    /** Called by MagicIndicator.setNavigator: builds the titles and the indicator. */
    public void onAttachToMagicIndicator() {
        mAttached = true;
        build();
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        Context context = getContext();
        LinearLayout titleRow = new LinearLayout(context);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                titleRow.addView((View) title, mAdjustMode
                        ? new LinearLayout.LayoutParams(0, MATCH, 1f) : new LinearLayout.LayoutParams(WRAP, MATCH));
                mTitles.add((View) title);
            }
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        FrameLayout box = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                if (mIndicator != null) {
                    mIndicator.onTitlesLaidOut(mTitles);
                }
                scrollToSelected();
            }
        };
        box.addView(titleRow, new LayoutParams(MATCH, MATCH));
        if (mIndicator instanceof View) {
            box.addView((View) mIndicator, new LayoutParams(MATCH, MATCH));
        }
        if (mAdjustMode) {
            addView(box, new LayoutParams(MATCH, MATCH));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(box, new LayoutParams(WRAP, MATCH));
            addView(mScrollView, new LayoutParams(MATCH, MATCH));
        }
        if (!mTitles.isEmpty()) {
            onPageSelected(Math.min(mSelected, mTitles.size() - 1));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitles.size();
        // Only the selected title and its neighbour get onEnter/onLeave during a drag, which is a
        // reduced form of the library's per-title progress tracking.
        if (positionOffset <= 0 || position < 0 || position + 1 >= count) {
            return;
        }
        IPagerTitleView left = (IPagerTitleView) mTitles.get(position);
        IPagerTitleView right = (IPagerTitleView) mTitles.get(position + 1);
        if (mSelected == position) {
            left.onLeave(position, count, positionOffset, true);
            right.onEnter(position + 1, count, positionOffset, true);
        } else if (mSelected == position + 1) {
            right.onLeave(position + 1, count, 1 - positionOffset, false);
            left.onEnter(position, count, 1 - positionOffset, false);
        }
    }

    public void onPageSelected(int position) {
        boolean leftToRight = position > mSelected;
        mSelected = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onEnter(i, count, 1f, leftToRight);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        if (mScrollView != null && mSelected >= 0 && mSelected < mTitles.size()) {
            View title = mTitles.get(mSelected);
            // The row jumps to centre the selected title, with no smooth scrolling or
            // drag-following options like the library offers.
            mScrollView.scrollTo(title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
        }
    }
}
