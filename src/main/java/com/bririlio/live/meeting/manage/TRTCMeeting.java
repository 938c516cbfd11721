package com.bririlio.live.meeting.manage;

import android.content.Context;

import com.bririlio.live.meeting.manage.impl.TRTCMeetingImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

/**
 * Video meeting: a room (id = the meeting id) whose members see and hear each other. The members
 * and the room's chat go through IM (a group per meeting), the pictures and the sound through
 * TRTC. Results come to the callbacks and events to the delegate, on the main thread.
 */
public abstract class TRTCMeeting {

    public static synchronized TRTCMeeting sharedInstance(Context context) {
        return TRTCMeetingImpl.sharedInstance(context);
    }

    public abstract void setDelegate(TRTCMeetingDelegate delegate);

    public abstract void login(int sdkAppId, String userId, String userSig, TRTCMeetingCallback.ActionCallback callback);

    public abstract void setSelfProfile(String userName, String avatarURL, TRTCMeetingCallback.ActionCallback callback);

    /**
     * Creates the meeting roomId, owned by the local user, and enters it. It fails when the
     * meeting exists already. enableRecording has the cloud record the meeting; enableLiveStream
     * relays the local picture to the CDN (see getLiveBroadcastingURL).
     */
    public abstract void createMeeting(int roomId, boolean enableRecording, boolean enableLiveStream, TRTCMeetingCallback.ActionCallback callback);

    /**
     * Owner: ends the meeting; the other members get onRoomDestroy.
     */
    public abstract void destroyMeeting(int roomId, TRTCMeetingCallback.ActionCallback callback);

    public abstract void enterMeeting(int roomId, boolean enableRecording, boolean enableLiveStream, TRTCMeetingCallback.ActionCallback callback);

    public abstract void leaveMeeting(TRTCMeetingCallback.ActionCallback callback);

    /**
     * The profile of userId, with what is known of its picture and sound.
     */
    public abstract void getUserInfo(String userId, TRTCMeetingCallback.UserListCallback callback);

    /**
     * Marks userId as a speaker of the meeting.
     */
    public abstract void addSpeechUser(String userId);

    public abstract void startRemoteView(String userId, TXCloudVideoView view, TRTCMeetingCallback.ActionCallback callback);

    public abstract void stopRemoteView(String userId, TRTCMeetingCallback.ActionCallback callback);

    public abstract void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam qosParam);

    public abstract void startCameraPreview(boolean isFront, TXCloudVideoView view);

    public abstract void stopCameraPreview();

    /**
     * One of TRTCCloudDef.TRTC_VIDEO_RESOLUTION_*.
     */
    public abstract void setVideoResolution(int resolution);

    public abstract void setVideoFps(int fps);

    /**
     * In kbps.
     */
    public abstract void setVideoBitrate(int bitrate);

    public abstract void startMicrophone();

    public abstract void stopMicrophone();

    /**
     * One of TRTCCloudDef.TRTC_AUDIO_QUALITY_*; used from the next startMicrophone.
     */
    public abstract void setAudioQuality(int quality);

    /**
     * The loudspeaker (true) or the earpiece.
     */
    public abstract void setSpeaker(boolean useSpeaker);

    /**
     * With it on, the delegate gets onUserVolumeUpdate.
     */
    public abstract void enableAudioEvaluation(boolean enable);

    public abstract void stopScreenCapture();

    /**
     * Where the CDN serves the local user's relayed picture, or null when the meeting was entered
     * without enableLiveStream.
     */
    public abstract String getLiveBroadcastingURL();

    public abstract void sendRoomTextMsg(String message, TRTCMeetingCallback.ActionCallback callback);
}
