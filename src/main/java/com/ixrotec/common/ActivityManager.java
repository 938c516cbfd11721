package com.ixrotec.common;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the app's open activities, kept by CommonBaseActivity, and a count of started ones.
 */
public class ActivityManager {

    private static volatile ActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();
    private int startedCount;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void startActivity() {
        startedCount++;
    }

    public void stopActivity() {
        startedCount--;
    }

    /**
     * The most recently added activity that is still open, or null.
     */
    public Activity getForwardActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
