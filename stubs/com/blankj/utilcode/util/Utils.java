// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the application and the live activities (most recently resumed last), tracked through
 * Application.ActivityLifecycleCallbacks. Call init from Application.onCreate so that the first
 * activity is seen; without it the current application is looked up on first use.
 */
public final class Utils {

    private static Application sApp;
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
            }
        }
    };

    private Utils() {
    }

    public static synchronized void init(Application app) {
        if (app == null || app == sApp) return;
        if (sApp != null) sApp.unregisterActivityLifecycleCallbacks(TRACKER);
        synchronized (ACTIVITIES) {
            ACTIVITIES.clear();
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(TRACKER);
    }

    /**
     * This getApp is package-private, while utilcode's Utils.getApp is public; when no application
     * can be found, this stub throws IllegalStateException.
     */
    static Application getApp() {
        Application current = currentApplication();
        if (current != null && current != sApp) init(current);
        if (sApp == null) throw new IllegalStateException("Utils.init(application) was not called");
        return sApp;
    }

    /** Live activities, bottom first. */
    static List<Activity> activities() {
        getApp();
        synchronized (ACTIVITIES) {
            return new ArrayList<>(ACTIVITIES);
        }
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.addLast(activity);
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
