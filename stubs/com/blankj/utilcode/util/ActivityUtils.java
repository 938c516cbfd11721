// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The most recently resumed activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** Starts clz from the top activity, or from the application in a new task. */
    public static void startActivity(Class<? extends Activity> clz) {
        Context context = getTopActivity();
        if (context == null) context = Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void finishAllActivities() {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    /** Finishes every live activity except those of class clz. */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.getClass().equals(clz)) activity.finish();
        }
    }
}
