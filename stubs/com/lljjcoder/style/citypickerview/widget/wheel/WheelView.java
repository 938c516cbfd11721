// Replacement of the citypicker wheel for this project, written from the app's calls: shows
// visibleItems rows of its adapter around the current item (which sits in the middle row); a
// vertical drag moves the current item by whole rows.
package com.lljjcoder.style.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final Paint linePaint = new Paint();
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(0xFFC7C7C7);
        linePaint.setStrokeWidth(1);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.setOnChanged(this::rebuild);
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setLineWidth(int width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setLineColorStr(String color) {
        linePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * No listeners are told of the change here, while the library wheel's setCurrentItem reports
     * it to its changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int item = Math.max(0, Math.min(index, count - 1));
        if (item != currentItem) {
            currentItem = item;
            rebuild();
        }
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = adapter.getItem(i, this);
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(row);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                if (rowHeight > 0) {
                    // Moves by whole rows with no fling or animated scrolling, unlike the library
                    // wheel; e.g. with 40 px rows, a 95 px downward drag steps back two items and
                    // keeps 15 px pending for the next move.
                    int steps = (int) ((event.getY() - lastY) / rowHeight);
                    if (steps != 0) {
                        lastY += steps * rowHeight;
                        // dragging down brings earlier items to the middle
                        setCurrentItem(currentItem - steps);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int middle = visibleItems / 2;
        if (linePaint.getStrokeWidth() > 0 && getChildCount() > middle) {
            View row = getChildAt(middle);
            canvas.drawLine(0, row.getTop(), getWidth(), row.getTop(), linePaint);
            canvas.drawLine(0, row.getBottom(), getWidth(), row.getBottom(), linePaint);
        }
    }
}
