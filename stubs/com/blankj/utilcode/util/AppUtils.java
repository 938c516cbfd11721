// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }
}
