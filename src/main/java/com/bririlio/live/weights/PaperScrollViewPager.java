package com.bririlio.live.weights;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PaperScrollViewPager extends ViewPager {

    private boolean scrollable = false;
    private int downX;
    private int downY;

    public PaperScrollViewPager(Context context) {
        super(context);
    }

    public PaperScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both touch methods defer to the parent only while this flag is set, so while it is false
        // swipes are neither intercepted
        // nor handled. Pages then change only through setCurrentItem, which jumps without
        // animating.
        return this.scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollable && super.onTouchEvent(event);
    }

    /**
     * 去掉页面切换时的滑动翻页效果
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
