/*
 * Integer type codes carried in ElemInfo.type; ele2MessageInfo switches on them to pick the
 * element class, and any code without a case, MSG_TYPE_LOCAL included, becomes MSG_TYPE_UNKNOWN.
 */
package com.bririlio.live.chat.tim.message;

public class MessageType {
    //未知类型
    public static final int MSG_TYPE_UNKNOWN = -1;
    //本地消息
    public static final int MSG_TYPE_LOCAL = -9999;

    //文本消息
    public static final int MSG_TYPE_TEXT = 1;

    //消息提醒(我的消息)
    public static final int MSG_TYPE_REMIND = 1001;
    //与我相关
    public static final int MSG_TYPE_WITHME = 1002;

    //语音房举手状态变更
    public static final int MSG_TYPE_VOICEROOM_HAND_STATUS = 2001;
    //语音房踢出用户
    public static final int MSG_TYPE_VOICEROOM_KICK_OUT = 2002;
    //用户认证通知
    public static final int MSG_TYPE_USER_CERT = 2003;


}
