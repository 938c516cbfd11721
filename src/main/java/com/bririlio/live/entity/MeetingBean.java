/*
 * Meeting or live-stream record that serves as a multi-type list item. getItemType returns type,
 * so an adapter keyed on 0 (audio) and 1 (video) can lay out each kind differently. status follows
 * the MEETING_STATE constants: -1 finished, 0 scheduled and 1 live.
 */
package com.bririlio.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MeetingBean implements MultiItemEntity {


    public static final int MEETING_TYPE_AUDIO = 0;
    public static final int MEETING_TYPE_VIDEO = 1;//视频会议 直播
    public static final int MEETING_PLAYTYPE_DEFAULT = 0;//会议默认类型
    public static final int MEETING_PLAYTYPE_LIVE = 1;
    public static final int MEETING_STATE_FINISH = -1;//直播结束
    public static final int MEETING_STATE_SUB = 0;//会议预约
    public static final int MEETING_STATE_PLAYING = 1;//直播中

    public boolean save;//收藏

    public Object orgId;

    public int id;//会议id
    /**
     * type starts at -1, which matches neither the audio nor the video constant, so an object
     * whose type was never set reports item type -1.
     */
    public int type = -1;//0 语音，1 视频
    public String content;
    public long startTime;//开始时间
    public long endTime;//结束时间

    public long mayStartTime;
    public boolean subscribed;//是否预约
    public int subscribeCount;//预约人数
    public int status;//会议状态 0：未开始，1：直播中，-1：已结束
    public String coverUrl;//封面
    public long timeLen;//回放时长
    public int playType;//播放类型
    public int uid;
    public String liveUrl;//直播流地址
    public String playUrl;//回放地址

    public String privacyLevel;
    public int userLimit;//允许进入会议的人数

    public boolean check;

    public List<UserBean> userBrief;//订阅者概要

    public List<TagBean> tags;

    @Override
    public int getItemType() {
        return type;
    }
}
