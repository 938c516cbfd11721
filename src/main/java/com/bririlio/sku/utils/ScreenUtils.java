package com.bririlio.sku.utils;

import android.content.Context;

/**
 * Screen measures for the sku screens.
 */
public class ScreenUtils {

    /**
     * The status bar height in px, from the system dimension; 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
