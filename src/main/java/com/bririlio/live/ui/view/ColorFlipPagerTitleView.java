package com.bririlio.live.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A pager title whose colour does not fade: during a swipe it flips from the normal to the
 * selected colour (or back) once the page is half way across.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    private static final float FLIP_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(leavePercent >= FLIP_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= FLIP_PERCENT ? mSelectedColor : mNormalColor);
    }
}
