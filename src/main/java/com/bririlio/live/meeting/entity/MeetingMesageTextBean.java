/*
 * Plain holder for one meeting chat message, with the sender's name, avatar and job title.
 */
package com.bririlio.live.meeting.entity;

public class MeetingMesageTextBean {
    public String id;
    public String meetingId;
    public String uid;
    public String msg;
    public String addTime;
    public String userAvatar;
    public String name;
    public String jobTitle;
}
