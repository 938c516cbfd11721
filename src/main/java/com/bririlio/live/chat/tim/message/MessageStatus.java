/*
 * Integer codes for a message's local state, from normal (0) to revoked (6); ele2MessageInfo
 * checks the SDK status against a bare 4 rather than these constants.
 */
package com.bririlio.live.chat.tim.message;

public class MessageStatus {
    //正常状态
    public static final int MSG_STATUS_NORMAL = 0;

    //发送中
    public static final int MSG_STATUS_SENDING = 1;

    //已发送
    public static final int MSG_STATUS_SEND_SUCCESS = 2;

    //发送失败
    public static final int MSG_STATUS_SEND_FAIL = 3;

    //已读
    public static final int MSG_STATUS_READ = 4;

    //删除
    public static final int MSG_STATUS_DELETE = 5;

    //撤销
    public static final int MSG_STATUS_REVOKE = 6;

}
