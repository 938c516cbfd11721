// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// a group member as listed by getGroupMemberList, with its role.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    /** getGroupMemberList filters: everyone, the owner, the ordinary members. */
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0x00;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 0x01;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 0x04;
    /** Roles. */
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    int role;

    public int getRole() {
        return role;
    }
}
