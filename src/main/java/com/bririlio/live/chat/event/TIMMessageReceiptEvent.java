/*
 * Carries one IM message read receipt as a mutable event object; the constructor stores it and the
 * setter can swap it later.
 */
package com.bririlio.live.chat.event;

import com.tencent.imsdk.v2.V2TIMMessageReceipt;

public class TIMMessageReceiptEvent {
    private V2TIMMessageReceipt timMessageReceipt;

    public TIMMessageReceiptEvent(V2TIMMessageReceipt timMessageReceipt) {
        this.timMessageReceipt = timMessageReceipt;
    }

    public V2TIMMessageReceipt getTimMessageReceipt() {
        return timMessageReceipt;
    }

    public void setTimMessageReceipt(V2TIMMessageReceipt timMessageReceipt) {
        this.timMessageReceipt = timMessageReceipt;
    }
}
