/*
 * Groups three result shapes: a plain user (InviteABean), a name and avatar with a follow status
 * and a meeting (InviteBBean), and a bare meeting id (InviteCBean).
 */
package com.bririlio.live.entity;

public class CodeToData {

    public static class InviteABean extends UserBean {
    }

    public static class InviteBBean {
        public String avatar;
        public String name;
        public int followStatus;
        public MeetingBean meeting;
    }

    public static class InviteCBean {

        public int meetingId;
    }
}
