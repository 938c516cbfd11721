// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * permission(...).callback(...).request(): if every permission is granted the callback runs at
 * once; otherwise the missing ones are requested through the top activity and the callback runs
 * right after with the grant state at that moment (the user's answer is not waited for).
 */
public final class PermissionUtils {

    private static final int REQUEST_CODE = 0x7E57;

    private final List<String> permissions;
    private SingleCallback callback;

    public interface SingleCallback {
        void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied);
    }

    private PermissionUtils(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SingleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> denied = denied();
        if (!denied.isEmpty()) {
            Activity top = ActivityUtils.getTopActivity();
            if (top != null) {
                ActivityCompat.requestPermissions(top, denied.toArray(new String[0]), REQUEST_CODE);
            }
            denied = denied();
        }
        if (callback == null) return;
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        callback.callback(denied.isEmpty(), granted, Collections.<String>emptyList(), denied);
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
