/*
 * Places adapter items in a grid of pages and turns every scroll delta into one pixel offset along
 * the paging axis. onLayoutChildren and scrollBy clamp mOffset and then call fill, which scraps
 * all views and adds back only those cells of the page at the offset, and of the page after it,
 * that fall inside the list. When a drag starts, onScrollStateChanged records the starting page,
 * which scrollBy uses to bound the scroll when continuous scrolling is off. onLayoutCompleted and
 * the idle scroll state both call notifyPage, which sends the page count and page index to the
 * listener only when they change, and sends the item range each time.
 */
package com.bririlio.live.meeting.view.livepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Lays the items out in pages of rows x columns cells, the pages side by side (HORIZONTAL) or one
 * under the other (VERTICAL), each page the size of the list. The listener hears the number of
 * pages, the page shown and the items on it, after every layout and whenever a scroll comes to
 * rest.
 */
public class MeetingPageLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Orientation values for the constructor; fill treats every value other than HORIZONTAL as a
     * vertical stack of pages.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    /**
     * Cells per page, and the divisor that maps an item to its page. Example: 2 rows by 3 columns
     * gives 6, so item 7 lands on page 1, row 0, column 1.
     */
    private final int mOnePageSize;
    private final int mOrientation;
    /** How far the pages are scrolled, in pixels. */
    private int mOffset;
    private boolean mAllowContinuousScroll = true;
    /** The page a scroll started on. */
    private int mStartPage;
    private PageListener mPageListener;
    /**
     * The page count and page index last sent to the listener. Both start at -1, so the first
     * notifyPage that has a listener always reports them, and later calls report them only on a
     * change.
     */
    private int mPageCount = -1;
    private int mPageIndex = -1;

    public MeetingPageLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOnePageSize = rows * columns;
        mOrientation = orientation;
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);

        /**
         * The items from start to end (both included) are on the page shown.
         */
        void onItemVisible(int start, int end);
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    /**
     * Whether one scroll may go on past the page next to the one it started on.
     */
    public void setAllowContinuousScroll(boolean allowContinuousScroll) {
        mAllowContinuousScroll = allowContinuousScroll;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout runs only in the real pass; the pre-layout pass places nothing.
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        // The item count or the view size may have changed since the last layout. Example: with
        // pages 1000 px wide, shrinking from 3 pages to 2 drops maxOffset to 1000, so an offset of
        // 2000 becomes 1000 and the last page is shown.
        mOffset = Math.min(mOffset, maxOffset());
        fill(recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        notifyPage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the page holding position. With 6 cells a page and pages 1000 px
        // wide, position 13 gives page 2 and offset 2000, capped by maxOffset; the listener hears
        // of it once the next layout completes.
        mOffset = Math.min(position / mOnePageSize * pageLength(), maxOffset());
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The page under the offset when the drag begins sets the bounds that scrollBy applies
            // while continuous scrolling is off.
            mStartPage = currentPage();
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPage();
        }
    }

    /**
     * Returns the pixels actually moved, which can be less than delta at either end of the range;
     * RecyclerView compares the result with the delta it asked for.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getItemCount() == 0 || delta == 0) {
            return 0;
        }
        int min = 0;
        int max = maxOffset();
        if (!mAllowContinuousScroll) {
            // The range is one page on either side of the start page. Started on page 2 with pages
            // 1000 px long, the offset stays between 1000 and 3000.
            min = Math.max(min, (mStartPage - 1) * pageLength());
            max = Math.min(max, (mStartPage + 1) * pageLength());
        }
        // Example: offset 900, delta 300 and max 1000 give target 1000, so 100 px are consumed.
        int target = Math.max(min, Math.min(max, mOffset + delta));
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler);
        return consumed;
    }

    /**
     * Lays out the items of the pages in view, at the cell of each.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every call rebuilds the whole layout: all views go to scrap, and the visible ones are
        // fetched again below.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellWidth = width / mColumns;
        int cellHeight = height / mRows;
        // A page is the size of the list, so only the page under the offset and the one after it
        // can be on screen. Example: offset 1500, pages 1000 px long and 6 cells a page give items
        // 6 to 17. Before the view is measured, pageLength is 0 and nothing is laid out.
        int start = pageLength() > 0 ? mOffset / pageLength() * mOnePageSize : 0;
        int end = pageLength() > 0 ? Math.min(getItemCount(), start + 2 * mOnePageSize) : 0;
        for (int i = start; i < end; i++) {
            int page = i / mOnePageSize;
            int row = i % mOnePageSize / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + column * cellWidth;
            int top = getPaddingTop() + row * cellHeight;
            if (mOrientation == HORIZONTAL) {
                left += page * width - mOffset;
            } else {
                top += page * height - mOffset;
            }
            // Cells lying wholly outside the list are skipped, so no view is fetched or bound for
            // them.
            if (left >= getWidth() || top >= getHeight() || left + cellWidth <= 0 || top + cellHeight <= 0) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The space passed as used is the list's size less one cell, so the child is measured
            // against a single cell.
            measureChildWithMargins(view, width - cellWidth, height - cellHeight);
            layoutDecoratedWithMargins(view, left, top, left + cellWidth, top + cellHeight);
        }
        // Views still in scrap were not added back and are recycled here. The scrap list is copied
        // first because recycling a view removes its holder from that list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void notifyPage() {
        if (mPageListener == null) {
            return;
        }
        int count = getItemCount();
        // Ceiling division: 13 items at 6 a page give 3 pages, and no items give 0.
        int pageCount = (count + mOnePageSize - 1) / mOnePageSize;
        if (pageCount != mPageCount) {
            mPageCount = pageCount;
            mPageListener.onPageSizeChanged(pageCount);
        }
        if (count == 0) {
            return;
        }
        int page = currentPage();
        if (page != mPageIndex) {
            mPageIndex = page;
            mPageListener.onPageSelect(page);
        }
        int start = page * mOnePageSize;
        // The end is inclusive and stops at the last item: on page 2 of 13 items at 6 a page, it
        // reports 12 to 12.
        mPageListener.onItemVisible(start, Math.min(start + mOnePageSize, count) - 1);
    }

    private int currentPage() {
        int length = pageLength();
        // Rounds to the nearest page, so the page changes once half of it has scrolled by. With
        // pages 1000 px long, offset 499 is page 0 and offset 500 is page 1.
        return length == 0 ? 0 : (mOffset + length / 2) / length;
    }

    private int pageLength() {
        return mOrientation == HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxOffset() {
        int pageCount = (getItemCount() + mOnePageSize - 1) / mOnePageSize;
        // The offset at which the last page fills the view; it is 0 when there is at most one
        // page.
        return Math.max(0, pageCount - 1) * pageLength();
    }
}
