package com.bririlio.live.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's indicator line: the line spans its tab view, so each tab view gets a left
 * and right margin and shares the rest of the width equally with the other tabs.
 */
public class IndicatorLineUtil {

    /**
     * leftDip and rightDip are in dp. Call it after the tabs exist (e.g. posted to the TabLayout).
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // A TabLayout holds one child, the strip with one view per tab.
        if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        int left = PhoneUtil.dip2px(tabs.getContext(), leftDip);
        int right = PhoneUtil.dip2px(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
