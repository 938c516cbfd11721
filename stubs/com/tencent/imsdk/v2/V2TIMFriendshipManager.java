// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// friend relations and remarks (friends are added on the server side: ImCloud.addFriend).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import imcloud.ImSession;
import imcloud.ImUser;

public class V2TIMFriendshipManager {
    private final V2TIMManager manager;

    V2TIMFriendshipManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** checkType 1: only my friend list; 2: both ways. Result type 0 none, 1 mine, 2 theirs, 3 both. */
    public void checkFriend(String userID, int checkType, V2TIMValueCallback<V2TIMFriendCheckResult> callback) {
        manager.call(callback, () -> new V2TIMFriendCheckResult(userID, manager.session().checkFriend(userID, checkType == 2)));
    }

    /** The known users among userIDList, with the remark when they are in my friend list. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        manager.call(callback, () -> {
            ImSession s = manager.session();
            List<V2TIMFriendInfoResult> out = new ArrayList<>();
            for (ImUser u : s.users(userIDList)) {
                String remark = s.friendRemark(u.id);
                out.add(new V2TIMFriendInfoResult(new V2TIMFriendInfo(u.id, remark == null ? "" : remark, V2TIMUserFullInfo.of(u))));
            }
            return out;
        });
    }
}
