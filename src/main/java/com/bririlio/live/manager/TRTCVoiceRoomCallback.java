/*
 * Three callback shapes for asynchronous voice-room calls; each reports an int code and a message,
 * and two also carry a list of rooms or users.
 */
package com.bririlio.live.manager;

import java.util.List;

public class TRTCVoiceRoomCallback {

    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface RoomInfoCallback {
        void onCallback(int code, String msg, List<TRTCVoiceRoomDef.RoomInfo> list);
    }

    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list);
    }
}
