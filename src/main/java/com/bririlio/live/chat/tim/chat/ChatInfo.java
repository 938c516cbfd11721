package com.bririlio.live.chat.tim.chat;

/**
 * The conversation a C2CChatManagerKit works on: type 1 is a one-to-one chat with the user id,
 * type 2 the group with the group id.
 */
public class ChatInfo {
    public static final int TYPE_C2C = 1;
    public static final int TYPE_GROUP = 2;

    private int type;
    private String id;
    private String chatName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
