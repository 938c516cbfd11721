// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** "#RRGGBB" or "#AARRGGBB" (or a colour name) to a colour int. */
    public static int string2Int(String colorString) {
        return Color.parseColor(colorString);
    }
}
