// Stand-in for OpenInstall (install attribution service, not rebuilt): the wake-up data is the
// system property openinstall.data (e.g. {"code":"..."}; none by default), handed to the adapter
// on the main thread; a registration report is only logged.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private static final String TAG = "OpenInstall";

    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    /** True when there is wake-up data, which then goes to the adapter. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        String data = System.getProperty("openinstall.data", "");
        if (TextUtils.isEmpty(data) || adapter == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(new AppData("", data)));
        return true;
    }

    public static void reportRegister() {
        Log.i(TAG, "reportRegister");
    }
}
