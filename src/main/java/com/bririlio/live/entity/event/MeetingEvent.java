/*
 * Event with a type, create (0) or finish (1), and a meeting id held as a string.
 */
package com.bririlio.live.entity.event;

public class MeetingEvent {


    public static final int MEETING_CREATE = 0;
    public static final int MEETING_FINISH = 1;

    public int eventType;
    public String meetingId;

    /**
     * The one-argument form sets meetingId to an empty string rather than null.
     */
    public MeetingEvent(int eventType) {
        this(eventType, "");
    }

    public MeetingEvent(int eventType, String meetingId) {
        this.eventType = eventType;
        this.meetingId = meetingId;
    }
}
