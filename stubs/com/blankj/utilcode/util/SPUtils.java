// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A key-value store on the application's SharedPreferences file "spUtils". */
public final class SPUtils {

    private static final String NAME = "spUtils";

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** Each call reads the current application's file, so a new application gets its own. */
    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The stored string, or "" when there is none. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
