/*
 * Groups two result callbacks: one gives a code and message, and the other also gives a list of
 * meeting users.
 */
package com.bririlio.live.meeting.manage;

import java.util.List;

public class TRTCMeetingCallback {

    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list);
    }
}
