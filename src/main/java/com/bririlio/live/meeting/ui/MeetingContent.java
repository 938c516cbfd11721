package com.bririlio.live.meeting.ui;

/**
 * 会议角色等常量
 */
public interface MeetingContent {
   // 主持人角色
   public int ROLE_MASTER = 0x01;
   // 主播角色
   public int ROLE_ANCHOR = 0x02;
   // 参会人员角色
   public int ROLE_AUDIENCE = 0x03;
   // 最大座位数
   public int MAX_SEAT_SIZE=30;

}
