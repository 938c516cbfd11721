/*
 * Carries just the integer id of a meeting.
 */
package com.bririlio.live.entity;

public class CreateMeetingBean {

    public int id;
}
