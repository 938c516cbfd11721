// Replacement of marqueeview's Utils for this project, written from the app's calls.
package com.sunfusheng.marqueeview;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
