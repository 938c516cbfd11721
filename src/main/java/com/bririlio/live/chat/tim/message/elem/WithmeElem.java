package com.bririlio.live.chat.tim.message.elem;

import com.bririlio.live.entity.UserBean;

import java.util.List;

/**
 * msg of a "与我相关" notice (type 1002, sent by user 9998). eventType 1 and 2 are about a meeting,
 * 3 and 4 about a paper; targetId is that meeting or paper id, content its title, userList the
 * users who took part.
 */
public class WithmeElem {
    private int eventType;
    private int targetId;
    private String content;
    private List<UserBean> userList;

    public int getEventType() {
        return eventType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }

    public List<UserBean> getUserList() {
        return userList;
    }
}
