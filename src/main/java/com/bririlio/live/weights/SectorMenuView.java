/*
 * Draws a filled circle centred on the bottom middle of the view and places one adapter-made child
 * per position on an arc above that centre, spread evenly across a half circle. openMenu and
 * closeMenu animate two shared radii: mCurBkgRadius is read by onDraw, and mCurItemRadius is read
 * by onLayout. Each animator update calls invalidate or requestLayout so the new radius takes
 * effect. setAdapter should run before the first layout, because the spacing angle is derived from
 * the adapter count.
 */
package com.bririlio.live.weights;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 扇形菜单View
 */
public class SectorMenuView extends FrameLayout {

    /**
     * 背景画笔
     */
    private Paint mPaint;

    /**
     * 当前扇形背景半径
     */
    private float mCurBkgRadius;

    /**
     * 当前扇形Item半径
     */
    private float mCurItemRadius;

    /**
     * 最大扇形背景半径
     */
    private float mMaxBkgRadius;

    /**
     * 最大扇形Item半径
     */
    private float mMaxItemRadius;

    /**
     * 两个菜单之间的角度
     */
    private double mAngle;

    /**
     * 扇形圆心坐标
     */
    private Point mCenterPoint;

    /**
     * adapter对象
     */
    private SectorMenuAdapter mAdapter;

    /**
     * 菜单完全打开的监听器
     */
    private OnMenuOpenedListener mMenuOpenedListener;

    /**
     * 菜单完全关闭的监听器
     */
    private OnMenuClosedListener mMenuClosedListener;


    public SectorMenuView(Context context) {
        this(context, null);
    }

    public SectorMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectorMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        // Integer division happens before widening to double. For a 1080-pixel screen this gives
        // 540, and the radius becomes sqrt(540² + 540²) ≈ 763.7, truncated to 763.
        double widthPixels = getResources().getDisplayMetrics().widthPixels / 2;
        mMaxBkgRadius = (int) Math.sqrt(Math.pow(widthPixels, 2) + Math.pow(widthPixels, 2));

        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs passed in are ignored. Width is always the screen width, and height is
        // the same half-width times √2 used for mMaxBkgRadius. So, without padding, the full
        // background circle just reaches the top edge.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int width = widthPixels;
        double widthPixels2 = widthPixels / 2;
        int height = (int) Math.sqrt(Math.pow(widthPixels2, 2) + Math.pow(widthPixels2, 2));
        setMeasuredDimension(width, height);

        int actualWidth = width - getPaddingRight() - getPaddingLeft();
        int actualHeight = height - getPaddingTop() - getPaddingBottom();
        // This is integer division, so an odd content width loses half a pixel before the value is
        // stored as a float.
        mMaxItemRadius = actualWidth / 2;

        int centerX = getPaddingLeft() + actualWidth / 2;
        // The centre sits on the bottom of the content area, so items laid out with a positive
        // sine appear above it.
        int centerY = getPaddingTop() + actualHeight;
        mCenterPoint = new Point(centerX, centerY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Angles run from left to right. With 3 items mAngle is π/4, so items 0, 1 and 2 sit
            // at 3π/4, π/2 and π/4.
            double currentAngle = Math.PI - mAngle * (i + 1);

            int cl = (int) (mCenterPoint.x + mCurItemRadius * Math.cos(currentAngle));
            // The sine term is subtracted because screen y grows downward, which keeps the arc
            // above the centre.
            int ct = (int) (mCenterPoint.y - mCurItemRadius * Math.sin(currentAngle));

            int cr = cl + child.getMeasuredWidth() / 2;
            int cb = ct + child.getMeasuredHeight() / 2;

            // (cl, ct) is the arc point itself, and the child is centred on it by extending half
            // its measured size each way.
            child.layout(cl - child.getMeasuredWidth() / 2, ct - child.getMeasuredHeight() / 2, cr, cb);
            // Items fade in proportion to how far they have travelled, from 0 at the centre to 1
            // at the full radius.
            child.setAlpha(mCurItemRadius / mMaxItemRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is painted before super.onDraw so that anything the FrameLayout draws lands
        // on top of it.
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mCurBkgRadius, mPaint);
        super.onDraw(canvas);
    }

    public void setAdapter(SectorMenuAdapter adapter) {
        mAdapter = adapter;

        // Each call appends one child per adapter position and does not remove children added by
        // earlier calls.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
        // Dividing π into count + 1 gaps keeps the first and last items off the horizontal
        // baseline. With 0 items the angle is π.
        mAngle = Math.PI / (mAdapter.getCount() + 1);
    }

    public void setBackgroudColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setBackgroundResource(int colorId) {
        // The id is read as a colour resource and used to recolour the circle paint instead of
        // setting a View background.
        mPaint.setColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void openMenu() {
        // This fallback covers opening before the first measure. It uses half the screen width
        // minus both paddings: with 1080 pixels and 20 padding per side it gives 500, whereas
        // onMeasure would give (1080 − 40) / 2 = 520.
        if (mMaxItemRadius == 0) {
            int widthPixels = getResources().getDisplayMetrics().widthPixels / 2;
            mMaxItemRadius = widthPixels - getPaddingRight() - getPaddingLeft();
        }

        // 背景半径动画
        ValueAnimator animator1 = ValueAnimator.ofFloat(0, mMaxBkgRadius).setDuration(300);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                mCurBkgRadius = fraction;
                invalidate();
            }
        });

        // Item半径动画
        ValueAnimator animator2 = ValueAnimator.ofFloat(0, mMaxItemRadius).setDuration(300);
        animator2.setInterpolator(new OvershootInterpolator(2));
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                mCurItemRadius = fraction;
                requestLayout();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The background grows fully first, then the items fly out with an overshoot past
        // mMaxItemRadius. The full open takes about 600 ms.
        animatorSet.playSequentially(animator1, animator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is restored here because closeMenu fades the whole view to 0 and leaves it
                // there.
                setAlpha(1.f);
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener fires only after both animations have finished.
                if (mMenuOpenedListener != null) {
                    mMenuOpenedListener.opened();
                }
            }
        });
        animatorSet.start();
    }

    public void closeMenu() {
        // Item半径动画
        final ValueAnimator animator1 = ValueAnimator.ofFloat(mMaxItemRadius, 0).setDuration(300);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                mCurItemRadius = fraction;
                requestLayout();
            }
        });
        // The anticipate curve pulls the items slightly outward before they collapse to the
        // centre.
        animator1.setInterpolator(new AnticipateInterpolator(2));

        // 背景半径动画
        final ValueAnimator animator2 = ValueAnimator.ofFloat(mMaxBkgRadius, 0).setDuration(300);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                mCurBkgRadius = fraction;
                invalidate();
            }
        });

        // 透明度动画
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "alpha", 1, 0).setDuration(250);

        AnimatorSet animatorSet = new AnimatorSet();
        // Items collapse first. Then the background shrinks while the view fades, and the 250 ms
        // fade ends 50 ms before the shrink does.
        animatorSet.play(animator1).before(animator2);
        animatorSet.play(animator2).with(animator3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mMenuClosedListener != null) {
                    mMenuClosedListener.closed();
                }
                // INVISIBLE hides the view but keeps its measured space in the parent layout.
                setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.start();
    }

    public void setOnMenuOpenedListener(OnMenuOpenedListener l) {
        mMenuOpenedListener = l;
    }

    public void setOnMenuClosedListener(OnMenuClosedListener l) {
        mMenuClosedListener = l;
    }

    /**
     * 自定义菜单的Adapter
     *
     */
    public static abstract class SectorMenuAdapter extends BaseAdapter {
        @Override
        public abstract int getCount();

        /**
         * SectorMenuView only calls getCount and getView, so these placeholder results are never
         * read by the menu.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and a fresh view is requested from createView for every
            // position.
            return createView(position, parent);
        }

        protected abstract View createView(int position, ViewGroup parent);
    }

    /**
     * 菜单完全打开的监听器
     *
     */
    public interface OnMenuOpenedListener {
        void opened();
    }

    /**
     * 菜单完全关闭的监听器
     *
     */
    public interface OnMenuClosedListener {
        void closed();
    }
}
