package com.bririlio.live.utils;

import android.content.Context;

/**
 * Unit conversion by the device's screen density.
 */
public class PhoneUtil {

    /**
     * dp to px, rounded; for example 6dp at density 3 gives 18px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
