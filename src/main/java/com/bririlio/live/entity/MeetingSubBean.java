/*
 * Subscription list item; getItemType returns type, which tells the user's own meetings
 * (MEETING_MY, 0) from other people's (MEETING_OTHER, 1).
 */
package com.bririlio.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MeetingSubBean implements MultiItemEntity {


    /**
     * These two subscription states reuse the same values 0 and 1 as MEETING_MY and MEETING_OTHER,
     * so the two pairs must not be mixed up.
     */
    public static final int MEETING_NOT_SUB = 0;//会议预约
    public static final int MEETING_HAVE_SUB = 1;//会议被预约

    public static final int MEETING_MY = 0;
    public static final int MEETING_OTHER = 1;

    public String content;
    public String name;
    public long meetingTime;
    public int type;//自己or别人
    public int meetingStatus;
    public int meetingId;
    public int meetingUid;
    public String avatar;
    public int uid;

    @Override
    public int getItemType() {
        return type;
    }
}
