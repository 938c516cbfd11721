package com.bririlio.live.chat.tim.message.elem;

/**
 * msg of a system notice (type 1001, "我的消息", sent by user 9999). eventType: 1 a meeting was
 * announced, 2 a meeting was changed, 3 a meeting is about to start, 4 someone is curious about
 * the user's paper, 5 an invitation to speak at a meeting. targetId is the meeting id (1, 2, 3, 5)
 * or the paper id (4); uid, name and avatar are the user who caused it; content is the meeting or
 * paper title; eventTime is the meeting time in milliseconds.
 */
public class RemindElem {
    private long uid;
    private int eventType;
    private long targetId;
    private String name;
    private String content;
    private long eventTime;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public int getEventType() {
        return eventType;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getAvatar() {
        return avatar;
    }
}
