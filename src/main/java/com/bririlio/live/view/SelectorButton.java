/*
 * Custom toggle switch drawn as a rounded rectangle with a white circle that sits at the left when
 * off and at the right when on. onSizeChanged computes the background rectangle and both circle
 * centres from the size, and onDraw picks the colour and centre from isSelect. A click flips the
 * state, syncs the View selected flag, notifies the listener and redraws. setSelect changes the
 * state the same way but without the listener.
 */
package com.bririlio.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class SelectorButton extends View implements View.OnClickListener {

    private Paint mPaint = new Paint();
    // 选中和非选中的的小圆点半径
    private int circleRadius = SizeUtils.dp2px(10);
    // 小圆点离边缘的间距
    private int circlePadding = SizeUtils.dp2px(2);
    // 圆角半径
    private int bgRound = SizeUtils.dp2px(15);

    // 选中时的背景颜色
    private int selectedBgColor = Color.parseColor("#20BE00");
    // 非选中时的背景颜色
    private int unSelectedBgColor = Color.parseColor("#EEEEEE");
    // 小圆点颜色
    private int circleBgColor = Color.parseColor("#FFFFFF");

    // 选中时的小圆点圆心坐标
    private int[] selectedCirclePoint = new int[2];
    // 非选中时的小圆点圆心坐标
    private int[] unSelectedCirclePoint = new int[2];

    // 背景圆角矩形的区域
    private RectF bgRect;

    private OnSelectorListener mSelectorListener;

    /**
     * Single source of the toggle state; it starts false, so the circle starts on the left with
     * the grey background.
     */
    private boolean isSelect;

    public SelectorButton(Context context) {
        super(context);
        initView();
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //开启抗锯齿
        mPaint.setAntiAlias(true);

        setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example at density 3 with a 150x90 px view: radius 30 and padding 6 put the off centre
        // at x=36 and the on centre at x=114, both at y=45, and the 45 px corner radius equals
        // half the height, so the ends are fully round.
        super.onSizeChanged(w, h, oldw, oldh);

        // 实例化bgRect，初始位置为全显
        bgRect = new RectF(0, 0, w, h);

        unSelectedCirclePoint[0] = circleRadius + circlePadding;
        // Integer division, so an odd height puts the centre half a pixel high.
        unSelectedCirclePoint[1] = h / 2;
        selectedCirclePoint[0] = w - circleRadius - circlePadding;
        selectedCirclePoint[1] = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先绘制RoundRect当做背景
        if (isSelect) {
            mPaint.setColor(selectedBgColor);
        } else {
            mPaint.setColor(unSelectedBgColor);
        }
        // bgRect is only set in onSizeChanged, which runs on layout before the first draw.
        canvas.drawRoundRect(bgRect, bgRound, bgRound, mPaint);

        // 绘制小圆点
        mPaint.setColor(circleBgColor);
        if (isSelect) {
            canvas.drawCircle(selectedCirclePoint[0], selectedCirclePoint[1], circleRadius, mPaint);
        } else {
            canvas.drawCircle(unSelectedCirclePoint[0], unSelectedCirclePoint[1], circleRadius, mPaint);
        }
    }

    @Override
    public void onClick(View v) {
        isSelect = !isSelect;
        // Keeps View's own selected flag in step with isSelect, so selected-state drawables and
        // isSelected() agree.
        setSelected(isSelect);
        // The listener is optional, and it is only called for user clicks, not for setSelect.
        if (mSelectorListener != null) {
            mSelectorListener.onSelectChange(isSelect);
        }

        // Requests onDraw so the circle and background move to the new state.
        invalidate();
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Sets the state without notifying the listener; the view's selected state follows it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        setSelected(select);
        invalidate();
    }

    public void setOnSelectorListener(OnSelectorListener listener) {
        this.mSelectorListener = listener;
    }

    public interface OnSelectorListener {
        void onSelectChange(boolean isOpen);
    }


}
