/*
 * Serializable meeting invitation data: id, role, invite text and URL, status and a possible start
 * time.
 */
package com.bririlio.live.meeting.entity;

import java.io.Serializable;

public class InviteBean implements Serializable {
    public int id;
    public int meetingRole;
    /**
     * content : string
     * inviteUrl : string
     */
    public String content;
    public String inviteUrl;
    //状态
    public int status;

    public long mayStartTime;
}
