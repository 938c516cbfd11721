// Stand-in for the Weibo SDK 4.x (sharing through the Weibo service, not rebuilt): a shared message
// is logged and, as the Weibo app would, the result comes back on the main thread as a new Intent
// to the sharing activity (onNewIntent), which doResultIntent turns into a success callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;

public class WbShareHandler {
    private static final String EXTRA_RESULT = "_weibo_resp_errcode";
    private static final int OK = 0, CANCEL = 1;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.i("WbShareHandler", "share: text " + (message.textObject != null ? message.textObject.text : null)
                + ", image " + (message.imageObject != null));
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent result = new Intent().putExtra(EXTRA_RESULT, OK);
            try {
                Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
                onNewIntent.setAccessible(true);
                onNewIntent.invoke(activity, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_RESULT, -1);
        if (code == OK) {
            callback.onWbShareSuccess();
        } else if (code == CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
