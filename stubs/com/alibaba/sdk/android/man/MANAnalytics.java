// Stand-in for Aliyun Mobile Analytics (MAN, an analytics service, not rebuilt): events and user
// reports are logged.
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public class MANAnalytics {
    static final String TAG = "MANAnalytics";
    private final Tracker tracker = new Tracker();

    MANAnalytics() {
    }

    public Tracker getDefaultTracker() {
        return tracker;
    }

    public void userRegister(String userId) {
        Log.i(TAG, "userRegister " + userId);
    }

    public void updateUserAccount(String userId, String userNick) {
        Log.i(TAG, "updateUserAccount " + userId + " " + userNick);
    }

    public static class Tracker {
        public void send(Map<String, String> event) {
            Log.i(TAG, "event " + event);
        }
    }
}
