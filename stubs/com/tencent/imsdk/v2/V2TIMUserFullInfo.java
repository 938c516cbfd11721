// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// a user's profile with the custom fields (read by FriendManagerKit; set with setSelfInfo).
package com.tencent.imsdk.v2;

import java.util.HashMap;

import imcloud.ImUser;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    HashMap<String, byte[]> customInfo = new HashMap<>();

    static V2TIMUserFullInfo of(ImUser u) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.userID = u.id;
        info.nickName = u.nickname;
        info.faceUrl = u.faceUrl;
        info.customInfo.putAll(u.customInfo);
        return info;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
