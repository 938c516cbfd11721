package com.bririlio.live.chat.tim.friend;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * One user as FriendManagerKit reads them: the relation (0 none, 1 in my list, 2 I am in theirs,
 * 3 both), the room and nick name kept in the friend remark, the profile, and the certification
 * status and level from its custom fields.
 */
public class FriendInfo {
    private String userID;
    private int friendRelationType;
    private String roomName;
    private String roomId;
    private String nickName;
    private V2TIMUserFullInfo timUserProfile;
    private String certStatus;
    private int level;

    public FriendInfo(String userID) {
        this.userID = userID;
    }

    public void setFriendRelationType(int friendRelationType) {
        this.friendRelationType = friendRelationType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTimUserProfile(V2TIMUserFullInfo timUserProfile) {
        this.timUserProfile = timUserProfile;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
