// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// group members and group attributes (the shared state of a room, e.g. its seats).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imcloud.ImGroup;
import imcloud.ImUser;

public class V2TIMGroupManager {
    private final V2TIMManager manager;

    V2TIMGroupManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** Members in join order from position nextSeq, filtered by role (V2TIMGroupMemberFullInfo filters); all in one page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        manager.call(callback, () -> {
            ImGroup g = manager.session().group(groupID);
            List<V2TIMGroupMemberFullInfo> out = new ArrayList<>();
            for (ImUser u : g.members.subList((int) Math.min(nextSeq, g.members.size()), g.members.size())) {
                boolean owner = u.id.equals(g.owner);
                int bit = owner ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON;
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL || (filter & bit) != 0) {
                    V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
                    info.set(u.id, u.nickname, u.faceUrl);
                    info.role = owner ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                    out.add(info);
                }
            }
            return new V2TIMGroupMemberInfoResult(0, out);
        });
    }

    /** Replaces all of the group's attributes; members only. Every member gets onGroupAttributeChanged. */
    public void initGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        manager.run(callback, () -> manager.session().putGroupAttributes(groupID, attributes, true));
    }

    /** Adds or changes the given attributes; members only. Every member gets onGroupAttributeChanged. */
    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        manager.run(callback, () -> manager.session().putGroupAttributes(groupID, attributes, false));
    }

    /** The given keys' attributes, or all of them when keys is null. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        manager.call(callback, () -> {
            Map<String, String> all = manager.session().group(groupID).attributes;
            Map<String, String> out = new HashMap<>(all);
            if (keys != null) {
                out.keySet().retainAll(keys);
            }
            return out;
        });
    }
}
