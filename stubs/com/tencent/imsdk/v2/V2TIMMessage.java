// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// a message. Element type 1 is text, 2 custom; status 1 sending, 2 sent, 3 failed, 4 deleted.
package com.tencent.imsdk.v2;

import imcloud.ImCloud;
import imcloud.ImMessage;

public class V2TIMMessage {
    private final String msgID;
    private String sender;
    private String userID;
    private String groupID;
    private long timestamp;
    int status;
    final int elemType;
    final V2TIMElem elem;
    private boolean read;
    private boolean peerRead;
    private boolean self;

    /** A message made on this client, not sent yet. */
    V2TIMMessage(String msgID, String sender, V2TIMElem elem) {
        this.msgID = msgID;
        this.sender = sender;
        this.elem = elem;
        this.elemType = elem instanceof V2TIMCustomElem ? 2 : 1;
        this.status = 1;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.read = true;
        this.self = true;
    }

    private V2TIMMessage(ImMessage m, String selfId) {
        this.msgID = m.id;
        this.elemType = m.elemType;
        this.elem = m.elemType == ImCloud.ELEM_CUSTOM ? new V2TIMCustomElem(m.data, m.description) : new V2TIMTextElem(m.text);
        this.status = 2;
        update(m, selfId);
    }

    static V2TIMMessage of(ImMessage m, String selfId) {
        return new V2TIMMessage(m, selfId);
    }

    /** Takes the stored form's fields after a send. */
    void update(ImMessage m, String selfId) {
        sender = m.sender;
        self = m.sender.equals(selfId);
        groupID = m.groupId;
        userID = m.groupId != null ? null : self ? m.receiver : m.sender;
        timestamp = m.timestamp;
        read = m.read;
        peerRead = m.peerRead;
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** Group name cards are not kept, so this is always empty. */
    public String getNameCard() {
        return "";
    }

    /** The other user of a C2C message; null for a group message. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMCustomElem getCustomElem() {
        return elem instanceof V2TIMCustomElem ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMTextElem getTextElem() {
        return elem instanceof V2TIMTextElem ? (V2TIMTextElem) elem : null;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerRead() {
        return peerRead;
    }
}
