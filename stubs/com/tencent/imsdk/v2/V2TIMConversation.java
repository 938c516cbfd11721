// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// a snapshot of one conversation ("c2c_<userID>" or "group_<groupID>") with its unread count.
package com.tencent.imsdk.v2;

import imcloud.ImCloud;
import imcloud.ImConversation;

public class V2TIMConversation {
    private final ImConversation conversation;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(ImConversation conversation, String selfId) {
        this.conversation = conversation;
        this.lastMessage = conversation.lastMessage == null ? null : V2TIMMessage.of(conversation.lastMessage, selfId);
    }

    public String getConversationID() {
        return conversation.id;
    }

    /** 1: C2C, 2: group. */
    public int getType() {
        return conversation.type;
    }

    public String getUserID() {
        return conversation.type == ImCloud.C2C ? conversation.peer : null;
    }

    public String getGroupID() {
        return conversation.type == ImCloud.GROUP ? conversation.peer : null;
    }

    public int getUnreadCount() {
        return conversation.unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
