/*
 * Plain holder for a meeting resource: name, numeric type, uri, value and a deleted flag.
 */
package com.bririlio.live.meeting.entity;

public class MeetingResourceBean {
    public String id;
    public String meetingId;
    public String addTime;
    public String name;
    public int type;
    public boolean deleted;
    public String uri;
    public String value;
}
