/*
 * Holds one chat message as a Realm record keyed by msgId, with an index on conversationId for
 * per-conversation queries. FMessageManagerKit fills it from a MessageInfo and later looks records
 * up by msgId, or by conversationId, conversationType, isRead and createTime, to mark them read.
 */
package com.bririlio.live.chat.tim.message;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class FMessage extends RealmObject {

    //    会话id
    @Index
    private String conversationId;

    //     会话类型
    private int conversationType;

    //    消息id
    @PrimaryKey
    private String msgId;

    //    消息唯一id
    private long msgUniqueId;

    //    消息类型
    private int msgType;

    //    消息内容
    private String msgData;

    //    消息来源人
    private String fromUid;

    //    是否已读
    private boolean isRead;
    //    消息时间
    private long createTime;

    /**
     * Realm creates model instances through a public no-argument constructor, so this constructor
     * must stay.
     */
    public FMessage() {
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * msgId is the primary key, so copyToRealmOrUpdate with an existing id replaces that stored
     * record instead of adding a second one.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public void setMsgUniqueId(long msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The stored field is named isRead, and FMessageManagerKit queries it by that name, so
     * renaming the field breaks those queries.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Filled from MessageInfo.getMsgTime(), which MessageInfoUtil sets in milliseconds; the
     * conversation-wide setRead compares it against its msgTime argument, so both must use that
     * unit.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "FMessage{" +
                ", conversationId=" + getConversationId() +
                ", conversationType=" + getConversationType() +
                ", msgId=" + getMsgId() +
                ", msgUniqueId=" + getMsgUniqueId() +
                ", msgType='" + getMsgType() + '\'' +
                ", msgData='" + getMsgData() + '\'' +
                ", fromUid=" + getFromUid() +
                ", isRead=" + isRead() +
                '}';
    }
}
