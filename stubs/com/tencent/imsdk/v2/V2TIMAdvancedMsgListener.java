// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// message events, called on the main thread; override the ones needed.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    /** A C2C peer read this user's messages. */
    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }
}
