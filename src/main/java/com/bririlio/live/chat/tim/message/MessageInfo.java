/*
 * A plain holder filled through its setters by whatever builds it. The SDK message it keeps drives
 * getConversationId and getConversationType and serves the chat manager as paging anchor and
 * deletion target, so setTIMMessage must come first for those. The decoded content sits in
 * elemInfo, whose msg has type T.
 */
package com.bririlio.live.chat.tim.message;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;

/**
 * One chat message as the app shows it: the SDK message it came from, its MessageType and its
 * decoded ElemInfo. The message type is also the list item type.
 */
public class MessageInfo<T> implements MultiItemEntity {
    private String id;
    private long uniqueId;
    private V2TIMMessage timMessage;
    private V2TIMElem element;
    private ElemInfo<T> elemInfo;
    private int msgType;
    private long msgTime;
    private String fromUser;
    private String extra;
    private boolean self;
    private boolean read;
    private boolean peerRead;
    private boolean group;
    private String groupNameCard;
    private V2TIMOfflinePushInfo offlinePushInfo;

    /**
     * A msgType left unset is 0, so such an item takes item type 0 in the adapter.
     */
    @Override
    public int getItemType() {
        return msgType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public V2TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /**
     * "c2c_<userID>" or "group_<groupID>", as the SDK names conversations.
     */
    public String getConversationId() {
        // A null or empty group ID means one-to-one: user ID 42 gives "c2c_42", group ID g7 gives
        // "group_g7".
        return TextUtils.isEmpty(timMessage.getGroupID()) ? "c2c_" + timMessage.getUserID() : "group_" + timMessage.getGroupID();
    }

    /**
     * 1: one-to-one, 2: group.
     */
    public int getConversationType() {
        // Same empty-group-ID test as getConversationId, so the two always agree.
        return TextUtils.isEmpty(timMessage.getGroupID()) ? 1 : 2;
    }

    public void setElement(V2TIMElem element) {
        this.element = element;
    }

    /**
     * T is the msg class the element's type picks, e.g. a type-1 text message holds
     * ElemInfo<TextElem>.
     */
    public ElemInfo<T> getElemInfo() {
        return elemInfo;
    }

    public void setElemInfo(ElemInfo<T> elemInfo) {
        this.elemInfo = elemInfo;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** Milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public void setOfflinePushInfo(V2TIMOfflinePushInfo offlinePushInfo) {
        this.offlinePushInfo = offlinePushInfo;
    }
}
