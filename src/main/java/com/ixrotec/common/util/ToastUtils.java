/*
 * Shows a custom toast with a message at the top of the screen, from any thread. The public
 * methods wrap the display in a Runnable. showToastOnUiThread runs it at once when called on the
 * main thread and otherwise posts it to a Handler on the main looper. showCustomToast then
 * inflates view_toast_custom, sets the text and shows the toast.
 */
package com.ixrotec.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrotec.common.ActivityManager;
import com.ixrotec.common.R;

public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, whatever thread first uses it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        // Null or empty messages are dropped, and nothing shows when getForwardActivity returns
        // null.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Activity activity = ActivityManager.getInstance().getForwardActivity();
        if (activity != null) {
            showToast(activity, message);
        }
    }

    public static void showToast(final Context context, final String message) {
        showToastOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomToast(context, Toast.LENGTH_SHORT, message);
            }
        });
    }

    public static void showLongToast(final Context context, final String message) {
        showToastOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomToast(context, Toast.LENGTH_LONG, message);
            }
        });
    }

    private static void showToastOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void showCustomToast(Context context, int length, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root gets no layout parameters from a container.
        View layout = inflater.inflate(R.layout.view_toast_custom, null);
        TextView tv_message = layout.findViewById(R.id.tv_message_toast);
        tv_message.setText(message);

        Toast toast = new Toast(context);
        // Placed against the top edge with zero offsets.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setView(layout);
        toast.setDuration(length);
        toast.show();
    }
}
