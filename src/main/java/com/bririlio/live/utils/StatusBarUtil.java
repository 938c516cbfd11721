/*
 * Sets an activity's status bar colour from a colour resource and switches the light-status-bar
 * flag, so the system draws dark icons and text on a light bar or light ones on a dark bar.
 */
package com.bririlio.live.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * Status bar of an activity: its colour, and dark or light text on it.
 */
public class StatusBarUtil {

    public static void setStatusBarMode(Activity activity, boolean isTextDark, int colorId) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        View decor = window.getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags set elsewhere stay as they were.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isTextDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
