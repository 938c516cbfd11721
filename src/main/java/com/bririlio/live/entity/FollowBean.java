/*
 * Follow relationship holder; followStatus takes 0 for none, 1 for one-way and 2 for mutual, per
 * the constants.
 */
package com.bririlio.live.entity;

public class FollowBean {


    public static final int UN_FOLLOW = 0;//未关注
    public static final int SINGLE_FOLLOW = 1;//单向关注
    public static final int EACH_FOLLOW = 2;//互相关注

    public int followStatus;

}
