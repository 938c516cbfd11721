package com.bririlio.live.manager;

import android.content.Context;

import com.bririlio.live.manager.impl.TRTCVoiceRoomImpl;

import java.util.List;

/**
 * Voice room: a room of seats (seat 0 is the owner's) whose users speak, with the other members
 * listening. Results come to the callbacks and events to the delegate, on the main thread.
 */
public abstract class TRTCVoiceRoom {

    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        return TRTCVoiceRoomImpl.sharedInstance(context);
    }

    public abstract void setDelegate(TRTCVoiceRoomDelegate delegate);

    public abstract void login(int sdkAppId, String userId, String userSig, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void setSelfProfile(String userName, String avatarURL, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * Owner: creates the room roomId with roomParam.seatCount free seats and enters it (on no seat).
     */
    public abstract void createRoom(String roomId, TRTCVoiceRoomDef.RoomParam roomParam, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * Owner: ends the room; the members get onRoomDestroy.
     */
    public abstract void destroyRoom(TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void enterRoom(String roomId, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * Leaves the room, and the seat first when on one.
     */
    public abstract void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * The users of userIdList, or every member of the room when it is null.
     */
    public abstract void getUserInfoList(List<String> userIdList, TRTCVoiceRoomCallback.UserListCallback callback);

    public abstract void enterSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * Owner: puts userId on the free seat seatIndex.
     */
    public abstract void pickSeat(int seatIndex, String userId, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * Owner: takes the user off seat seatIndex.
     */
    public abstract void kickSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * The owner, or the user on the seat.
     */
    public abstract void muteSeat(int seatIndex, boolean isMute, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * Owner: a closed seat takes nobody; closing takes its user off.
     */
    public abstract void closeSeat(int seatIndex, boolean isClose, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * One of TRTCCloudDef.TRTC_AUDIO_QUALITY_*; used from the next time this user speaks.
     */
    public abstract void setAudioQuality(int quality);

    public abstract void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * Sends the invitation cmd (with content) to userId and returns its id. The callback tells
     * whether it was sent; the answer comes as onInviteeAccepted / onInviteeRejected.
     */
    public abstract String sendInvitation(String cmd, String userId, String content, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void acceptInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void rejectInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void cancelInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback);
}
