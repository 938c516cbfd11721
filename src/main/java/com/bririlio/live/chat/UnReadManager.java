/*
 * Shares one Observable, built lazily on the first getInstance call, with a hook that takes a
 * newly received IM message.
 */
package com.bririlio.live.chat;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Observable;

public class UnReadManager extends Observable {
    private static UnReadManager unReadManager;

    public static UnReadManager getInstance() {
        if (unReadManager == null) {
            unReadManager = new UnReadManager();
        }
        return unReadManager;
    }

    /**
     * Private so getInstance is the only way to obtain one.
     */
    private UnReadManager() {
    }

    public void onNewMessage(V2TIMMessage message){
    }
}
