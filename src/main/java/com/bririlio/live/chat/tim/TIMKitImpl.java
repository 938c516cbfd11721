package com.bririlio.live.chat.tim;

import android.content.Context;

import com.bririlio.live.chat.UnReadManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM SDK wrapper behind TIMKit: starts the SDK, logs in and out, and hands the SDK's session
 * and message events to the registered TIMEventListeners.
 */
public class TIMKitImpl {
    private static final String TAG = TIMKitImpl.class.getSimpleName();

    private static Context sAppContext;
    private static int sAppId;
    // Copy-on-write, because a listener may log out (and so clear the list) while being called.
    private static final List<TIMEventListener> sTIMEventListeners = new CopyOnWriteArrayList<>();

    private static final V2TIMSDKListener sdkListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            TIMKitLog.i(TAG, "onKickedOffline");
            for (TIMEventListener listener : sTIMEventListeners) {
                listener.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            TIMKitLog.i(TAG, "onUserSigExpired");
            for (TIMEventListener listener : sTIMEventListeners) {
                listener.onUserSigExpired();
            }
        }
    };

    private static final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            TIMKitLog.i(TAG, "onRecvNewMessage msgID:" + msg.getMsgID());
            for (TIMEventListener listener : sTIMEventListeners) {
                listener.onNewMessages(msg);
            }
            UnReadManager.getInstance().onNewMessage(msg);
            updateBadge();
        }
    };

    public static void init(Context context, int appId) {
        sAppContext = context;
        sAppId = appId;
        sTIMEventListeners.clear();
        initSDK();
    }

    /**
     * The SDK forgets its listener on unInit, so this runs again before every login.
     */
    private static void initSDK() {
        V2TIMManager.getInstance().initSDK(sAppContext, sAppId, new V2TIMSDKConfig(), sdkListener);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    /**
     * Ends the session and drops the listeners that belong to it.
     */
    public static void unInit() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        V2TIMManager.getInstance().unInitSDK();
        sTIMEventListeners.clear();
    }

    public static void addTIMEventListener(TIMEventListener listener) {
        if (!sTIMEventListeners.contains(listener)) {
            sTIMEventListeners.add(listener);
        }
    }

    public static void removeTIMEventListener(TIMEventListener listener) {
        sTIMEventListeners.remove(listener);
    }

    public static void login(String userid, String usersig, TIMKitCallBack callback) {
        initSDK();
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
                updateBadge();
            }

            @Override
            public void onError(int code, String desc) {
                TIMKitLog.e(TAG, "login failed code:" + code + " desc:" + desc);
                callback.onError(TAG, code, desc);
            }
        });
    }

    public static void logout(TIMKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, desc);
            }
        });
    }

    /**
     * Sets the app icon badge to the unread count of all one-to-one conversations (room groups are
     * not counted).
     */
    public static void updateBadge() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                long unread = 0;
                for (V2TIMConversation conversation : result.getConversationList()) {
                    if (conversation.getType() == 1) {
                        unread += conversation.getUnreadCount();
                    }
                }
                BadgeKit.updateBadge(unread);
            }

            @Override
            public void onError(int code, String desc) {
                TIMKitLog.w(TAG, "getConversationList failed code:" + code + " desc:" + desc);
            }
        });
    }
}
