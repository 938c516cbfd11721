// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// group (room) events, called on the main thread; override the ones needed.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.Map;

public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }

    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }

    /** Called with all of the group's attributes after any change, the changer's own included. */
    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
