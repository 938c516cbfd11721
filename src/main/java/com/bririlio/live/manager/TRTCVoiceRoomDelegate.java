package com.bririlio.live.manager;

import java.util.List;

/**
 * Events of the voice room, delivered on the main thread to the delegate set with
 * TRTCVoiceRoom.setDelegate.
 */
public interface TRTCVoiceRoomDelegate {
    void onError(int errorCode, String errorMsg);

    void onWarning(int warningCode, String warningMsg);

    void onDebugLog(String logMsg);

    /**
     * The owner ended the room; this user is out of it already.
     */
    void onRoomDestroy(String roomId);

    void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo);

    void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo);

    /**
     * Given once the room is created or entered.
     */
    void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo);

    /**
     * Every seat, by index, after any change of the seats.
     */
    void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList);

    void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onSeatMute(int index, boolean isMute);

    void onSeatClose(int index, boolean isClose);

    void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo);

    void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo);

    void onUserVolumeUpdate(String userId, int volume);

    void onUserAudioAvailable(String userId, boolean isPublish);

    void onReceiveNewInvitation(String inviteId, String inviter, String cmd, String content);

    void onInviteeAccepted(String inviteId, String invitee);

    void onInviteeRejected(String inviteId, String invitee);

    void onInvitationCancelled(String inviteId, String inviter);

    /**
     * This user's own seat was muted or unmuted, and the local audio with it.
     */
    void muteLocalAudio(boolean mute);
}
