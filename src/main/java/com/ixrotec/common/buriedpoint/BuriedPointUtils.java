/*
 * Static helpers that forward custom events and account changes to the MAN analytics service;
 * every call looks the service up through MANServiceProvider.getService() and keeps no state of
 * its own.
 */
package com.ixrotec.common.buriedpoint;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

/**
 * 统计跟踪工具类
 */

public class BuriedPointUtils {

    /**
     * Sends a custom hit named by page with no extra properties through the default tracker.
     */
    public static void sendAliCustomHitBuilder(String page) {
        MANHitBuilders.MANCustomHitBuilder aliCustomHitBuilder = new MANHitBuilders.MANCustomHitBuilder(page);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(aliCustomHitBuilder.build());
    }

    /**
     * Same as the one-argument form, but also attaches key as the property named "key" before
     * sending.
     */
    public static void sendAliCustomHitBuilder(String page, String key) {
        MANHitBuilders.MANCustomHitBuilder aliCustomHitBuilder = new MANHitBuilders.MANCustomHitBuilder(page);
        MANService manService = MANServiceProvider.getService();
        aliCustomHitBuilder.setProperty("key", key);
        manService.getMANAnalytics().getDefaultTracker().send(aliCustomHitBuilder.build());
    }

    public static void sendAliRegisterBuilder(String userId) {
        MANServiceProvider.getService().getMANAnalytics().userRegister(userId);
    }

    /**
     * Records a login by updating the tracked account with the user id and nickname.
     */
    public static void sendAliLoginBuilder(String userId, String userNick) {
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(userId, userNick);
    }
}
