/*
 * Draws a page indicator as a translucent horizontal line split into fixed 14 dp segments, with
 * the current segment drawn over it in solid white. initIndicator must be called first: it sets
 * the count and the view size, and until then the view measures as zero and draws nothing.
 * setIndicatorPos only changes which segment is highlighted and redraws.
 */
package com.bririlio.live.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 图片展示的指示器
 */

public class IndicatorView extends View {

    //线宽的默认值
    private static final int VIEW_HEIGHT = SizeUtils.dp2px(2);

    /**
     * Width of one segment; the total width is this times the count.
     */
    private static final int VIEW_ITEM_WIGHT =  SizeUtils.dp2px(14);

    private static final int VIEW_BG_COLOR = Color.parseColor("#33FFFFFF");

    private  static final  int VIEW_INDICATOR_COLOR = Color.parseColor("#FFFFFF");

    /**
     * view 的宽度
     */
    private int mViewWidth;


    private int mViewHeight ;

    private int mCount ;

    private int mCurrentPos;


    private Paint mPaint ;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores parent constraints; the size comes only from the values set in initIndicator.
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    public IndicatorView(Context context) {
        super(context);
        initView();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(VIEW_HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero count means initIndicator has not run, or ran with no items.
        if (mCount == 0) {
            return;
        }
        // 先画背景线
        mPaint.setColor(VIEW_BG_COLOR);
        // Drawn along the vertical centre (y = height / 2), so the 2 dp stroke fits the view
        // height; the round caps extend past the left and right ends.
        canvas.drawLine(0, mViewHeight / 2f, mViewWidth, mViewHeight / 2f, mPaint);

        //画当前位置
        mPaint.setColor(VIEW_INDICATOR_COLOR);
        // With pos 2, the highlight runs from x = 28 dp to 42 dp.
        canvas.drawLine(mCurrentPos*VIEW_ITEM_WIGHT, mViewHeight / 2f, (mCurrentPos + 1)*VIEW_ITEM_WIGHT, mViewHeight / 2f, mPaint);
    }

    /**
     * 初始化指示器
     */
    public void initIndicator(int count ){
        mCount = count;
        mViewHeight = VIEW_HEIGHT;
        // With count 5, the view is 70 dp wide by 2 dp high.
        mViewWidth = VIEW_ITEM_WIGHT * mCount;
        // The size has changed, so a new measure is needed, not only a redraw.
        requestLayout();
    }

    /**
     * 设置当前位置
     */
    public void setIndicatorPos(int pos ) {
        mCurrentPos = pos;
        // Only the highlight moves, so a redraw is enough and no layout is needed.
        invalidate();
    }
}
