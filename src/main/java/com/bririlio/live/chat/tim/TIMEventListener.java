package com.bririlio.live.chat.tim;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM events after login, registered through TIMKit.addIMEventListener. Every callback is empty, so
 * a listener overrides only the ones it needs. They are called on the main thread.
 */
public abstract class TIMEventListener {

    /** 账号在其他设备登录，被踢下线 */
    public void onForceOffline() {
    }

    /** 用户签名过期，需要重新登录 */
    public void onUserSigExpired() {
    }

    /** 收到新消息 */
    public void onNewMessages(V2TIMMessage msg) {
    }
}
