/*
 * User extended with voice-room seat state: a seat index plus closed, muted and in-use flags.
 */
package com.bririlio.live.entity;

import com.bririlio.live.manager.TRTCVoiceRoomDef;

public class VoiceUserBean extends UserBean {

    public int seatIndex;//位置

    public boolean isClose;//是否是关闭状态
    public boolean isMute;//是否被禁言

    public boolean isUsed;//是否处于使用状态

    public VoiceUserBean() {

    }

    /**
     * Copies the id, name and avatar from the room's user info. userId must be a numeric string,
     * or Integer.parseInt throws NumberFormatException, and a null info leaves every field at its
     * default.
     */
    public VoiceUserBean(TRTCVoiceRoomDef.UserInfo info) {

        if (info != null) {
            setUid(Integer.parseInt(info.userId));
            setName(info.userName);
            setAvatar(info.userAvatar);
        }
    }
}
