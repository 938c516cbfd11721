/*
 * Event carrying a user id as a long and a follow status as an int.
 */
package com.bririlio.live.event;

/**
 * 关注
 */
public class FollowEvent {

    public long uid;

    public int status;

    public FollowEvent(long uid, int status) {
        this.uid = uid;
        this.status = status;
    }
}
