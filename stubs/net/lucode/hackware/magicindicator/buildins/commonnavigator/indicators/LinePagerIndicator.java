/*
 * Replacement of MagicIndicator 1.x for this project, written from the app's calls:
 * a line along the bottom under the selected title (MODE_EXACTLY: a line of lineWidth centred
 * under it; otherwise as wide as the title) that slides between titles as the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = Collections.singletonList(Color.WHITE);
    private List<View> mTitles = Collections.emptyList();
    private int mPosition;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /** One colour per page, repeating. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        mTitles = titles;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles.isEmpty() || mColors.isEmpty()) {
            return;
        }
        View current = mTitles.get(Math.min(Math.max(mPosition, 0), mTitles.size() - 1));
        View next = mTitles.get(Math.min(Math.max(mPosition + 1, 0), mTitles.size() - 1));
        float left = left(current) + (left(next) - left(current)) * mStartInterpolator.getInterpolation(mOffset);
        float right = right(current) + (right(next) - right(current)) * mEndInterpolator.getInterpolation(mOffset);
        // Only the current page's colour is used, with no blend toward the next page's colour
        // while the pager scrolls, unlike MagicIndicator, which blends the two colours by the
        // scroll offset.
        mPaint.setColor(mColors.get(Math.max(mPosition, 0) % mColors.size()));
        mRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(View title) {
        // Any mode other than MODE_EXACTLY spans the title's full width in this stub, so a
        // wrap-content mode is not told apart, unlike MagicIndicator, which fits MODE_WRAP_CONTENT
        // to the title's content.
        return mMode == MODE_EXACTLY ? (title.getLeft() + title.getRight() - mLineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mMode == MODE_EXACTLY ? (title.getLeft() + title.getRight() + mLineWidth) / 2 : title.getRight();
    }
}
