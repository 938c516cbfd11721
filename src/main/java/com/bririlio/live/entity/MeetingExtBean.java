package com.bririlio.live.entity;

import java.util.List;

/**
 * The meeting a feed item of type 2, 3 or 5 is about (DynamicEntity.ext). type: 0 voice room,
 * 1 video meeting. Callers turn ext into this bean with fastjson, which fills it through the
 * setters.
 */
public class MeetingExtBean {

    private long meetingId;
    private int type;
    private String title;
    private String coverUrl;
    private String playUrl;
    private List<UserBean> userBrief;

    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public List<UserBean> getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(List<UserBean> userBrief) {
        this.userBrief = userBrief;
    }
}
