/*
 * Writes each message straight to the Android log through Log.println, using NO_TAG when the tag
 * is null.
 */
package com.ixrotec.common.logger;

import android.util.Log;

public class LogcatLogStrategy implements LogStrategy {

    static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void log(int priority, String tag, String message) {
        Utils.checkNotNull(message);

        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
