/*
 * Reads and writes typed values in one private SharedPreferences file named by PREF, reached
 * through the FApplication instance on each call. Each put opens an editor, sets one key and calls
 * apply, which updates memory at once and writes to disk in the background. Each one-argument
 * getter delegates to its two-argument form with a fixed default.
 */
package com.bririlio.live.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririlio.live.FApplication;

public class LocalStore {
    /**
     * Every method uses this one file name, so all keys share a namespace; a key written with one
     * type and read with another makes SharedPreferences throw ClassCastException.
     */
    private static String PREF = "local_deep";

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // apply reports no disk failure to the caller, but a read made right after it already sees
        // the new value from memory.
        edit.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putFloat(String key, float value) {
        SharedPreferences.Editor edit = FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static String getString(String key) {
        // A missing key yields an empty string rather than null.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
    
    public static long getLong(String key){
        return getLong(key,0L);
    }
    
    public static long getLong(String key,long defaultValue){
        return FApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static float getFloat(String key){
        // Unlike the other one-argument getters, a missing key here yields 1f rather than 0.
        return getFloat(key,1f);
    }
    
    public static float getFloat(String key, float defaultValue) {
        return FApplication.getInstance().getSharedPreferences(PREF,Context.MODE_PRIVATE).getFloat(key,defaultValue);
    }
}
