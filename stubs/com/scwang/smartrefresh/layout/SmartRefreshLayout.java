/*
 * Replacement of SmartRefreshLayout 1.1 for this project, written from the app's calls: a layout
 * that holds the content (its first child, laid out to fill it), calls onRefresh when the content
 * is pulled down at its top and onLoadMore when it is pulled up or scrolled onto its end (a
 * RecyclerView's scroll listener), and keeps the refresh / load-more state until the app finishes
 * it. There is no header or footer drawing: the content follows the finger while pulled.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** Finger travel, in dp, that a pull must reach to start a refresh or a load-more. */
    private static final int TRIGGER_DP = 80;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    /** Set once the app switched load-more itself; until then a load-more listener switches it on. */
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private int mState = IDLE;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int mPull;
    private View mScrollTarget;

    private final RecyclerView.OnScrollListener mEndListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                post(SmartRefreshLayout.this::autoLoadMore);
            }
        }
    };

    /**
     * Only the XML constructor exists here; the library also offers one that takes only a Context.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(REFRESHING, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(LOADING, delayed);
    }

    private RefreshLayout finish(int state, int delayed) {
        Runnable end = () -> {
            if (mState == state) {
                mState = IDLE;
            }
        };
        if (delayed > 0) {
            postDelayed(end, delayed);
        } else {
            end.run();
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != IDLE) {
            return false;
        }
        mState = REFRESHING;
        if (mRefreshListener != null) {
            // onRefresh is called synchronously, with no header animation. The library first opens
            // its header and calls the listener once the header reaches the refreshing state.
            mRefreshListener.onRefresh(this);
        } else {
            mState = IDLE;
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mState != IDLE) {
            return false;
        }
        mState = LOADING;
        if (mLoadMoreListener != null) {
            // As in autoRefresh, the listener runs at once, with no footer opening first as in the
            // library.
            mLoadMoreListener.onLoadMore(this);
        } else {
            mState = IDLE;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            mPull = pullDirection(ev.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    mPull = pullDirection(dy);
                }
                if (mPull != 0 && getChildCount() > 0) {
                    getChildAt(0).setTranslationY((mPull > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull > 0 && dy >= mTrigger) {
                    autoRefresh();
                } else if (mPull < 0 && -dy >= mTrigger) {
                    autoLoadMore();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (getChildCount() > 0) {
                    getChildAt(0).setTranslationY(0);
                }
                mPull = 0;
                break;
        }
        return true;
    }

    /** 1 for a pull down at the content's top, -1 for a pull up at its end, 0 for neither. */
    private int pullDirection(float dy) {
        View target = scrollTarget();
        if (target == null || mState != IDLE) {
            return 0;
        }
        if (dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    /** The scrolling view inside the content (the content itself when nothing in it scrolls). */
    private View scrollTarget() {
        if (mScrollTarget == null && getChildCount() > 0) {
            mScrollTarget = findScrollable(getChildAt(0));
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).addOnScrollListener(mEndListener);
            } else if (mScrollTarget == null) {
                mScrollTarget = getChildAt(0);
            }
        }
        return mScrollTarget;
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is placed at the top-left corner, on top of the others, and only child 0 is
        // treated as content. The library instead takes a RefreshHeader or RefreshFooter child as
        // header or footer and places it above or below the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        scrollTarget();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Plain MarginLayoutParams are used, so the library's own LayoutParams attributes, such as
        // srlBackgroundColor and srlSpinnerStyle, are ignored here.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
