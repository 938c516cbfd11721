// Stand-in for the DKPlayer log helper.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String msg) {
        Log.d("DKPlayer", msg);
    }
}
