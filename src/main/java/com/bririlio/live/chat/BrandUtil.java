package com.bririlio.live.chat;

import android.os.Build;

/**
 * Tells the device maker apart, for the features that only one maker's launcher offers.
 */
public class BrandUtil {

    /**
     * True on a Huawei device (its launcher shows an unread badge on the app icon).
     */
    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
