package com.bririlio.live.meeting.manage;

import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

/**
 * Events of the meeting the local user is in, delivered on the main thread.
 */
public interface TRTCMeetingDelegate {

    void onError(int code, String message);

    /**
     * The owner ended the meeting roomId.
     */
    void onRoomDestroy(String roomId);

    /**
     * Network quality of the local user and of the others, 1 (best) to 6 (down), 0 unknown.
     */
    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, List<TRTCCloudDef.TRTCQuality> remoteQuality);

    /**
     * Volume 0 to 100 of a user who is speaking.
     */
    void onUserVolumeUpdate(String userId, int volume);

    void onUserEnterRoom(String userId);

    void onUserLeaveRoom(String userId);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onRecvRoomTextMsg(String message, TRTCMeetingDef.UserInfo userInfo);

    void onRecvRoomCustomMsg(String cmd, String message, TRTCMeetingDef.UserInfo userInfo);

    void onScreenCaptureStarted();

    void onScreenCapturePaused();

    void onScreenCaptureResumed();

    void onScreenCaptureStopped(int reason);
}
