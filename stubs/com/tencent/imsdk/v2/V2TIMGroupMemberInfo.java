// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// a group member (the sender of a group message, a member who entered or left).
package com.tencent.imsdk.v2;

import imcloud.ImUser;

public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;
    String faceUrl;

    static V2TIMGroupMemberInfo of(ImUser u) {
        V2TIMGroupMemberInfo info = new V2TIMGroupMemberInfo();
        info.set(u.id, u.nickname, u.faceUrl);
        return info;
    }

    void set(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
