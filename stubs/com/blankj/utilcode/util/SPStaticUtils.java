// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

/** Static access to the default SPUtils store. */
public final class SPStaticUtils {

    private SPStaticUtils() {
    }

    public static void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static String getString(String key) {
        return SPUtils.getInstance().getString(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }
}
