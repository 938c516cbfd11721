/*
 * One instance, built on the application context, joins the two halves in a fixed order. A meeting
 * is first created or entered in the IM room service, and only when that succeeds is the TRTC room
 * entered; the caller's callback is held until the engine's onEnterRoom reports. Leaving and
 * destroying go the other way: TRTC first, then the IM room. The instance keeps the login
 * identity, the current room and stream ids, and a map of the other members that the TRTC listener
 * fills and that getUserInfo reads to add picture and sound flags to the IM profiles.
 */
package com.bririlio.live.meeting.manage.impl;

import android.content.Context;
import android.os.Bundle;

import com.bririlio.live.meeting.manage.TRTCMeeting;
import com.bririlio.live.meeting.manage.TRTCMeetingCallback;
import com.bririlio.live.meeting.manage.TRTCMeetingDef;
import com.bririlio.live.meeting.manage.TRTCMeetingDelegate;
import com.bririlio.live.meeting.manage.impl.room.impl.TXRoomService;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video meeting on the IM (TXRoomService: the room's group, its owner and its chat) and the TRTC
 * engine. Every member is a TRTC anchor of the room (video call scene), so the engine tells who is
 * in the meeting and whose picture and sound are on; the group tells when the owner ends it.
 */
public class TRTCMeetingImpl extends TRTCMeeting implements TXRoomService.TXRoomServiceDelegate {
    /**
     * Code given to callbacks for failures found here before any SDK call, such as a call made
     * before login.
     */
    private static final int CODE_ERROR = -1;
    /**
     * Interval passed to the engine while the volume display is on; 0 turns it off. At 300 ms,
     * volume reports come about three times a second.
     */
    private static final int VOLUME_INTERVAL_MS = 300;

    private static TRTCMeetingImpl sInstance;

    private final TRTCCloud mTRTCCloud;
    private final TXRoomService mRoomService = TXRoomService.getInstance();
    private TRTCMeetingDelegate mDelegate;

    /**
     * Saved by login and reused on each TRTC entry; mUserId stays null until login, which create
     * and enter check.
     */
    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;
    /** The meeting the user is in (or entering); 0 outside. */
    private int mRoomId;
    /**
     * Set on entering with live streaming and cleared on leaving; getLiveBroadcastingURL builds
     * its result from it.
     */
    private String mStreamId;
    /**
     * Held from enterTRTCRoom until onEnterRoom, which takes it and clears it so it is answered at
     * most once.
     */
    private TRTCMeetingCallback.ActionCallback mEnterCallback;
    /**
     * Read only by startMicrophone, so a new quality applies from the next start.
     */
    private int mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
    /**
     * One shared encoder parameter object. Each of the three video setters changes one field and
     * sends the whole object, so earlier resolution, fps and bitrate settings are kept.
     */
    private final TRTCCloudDef.TRTCVideoEncParam mEncParam = new TRTCCloudDef.TRTCVideoEncParam();
    /** The other members, with what is known of their picture and sound. */
    private final Map<String, TRTCMeetingDef.UserInfo> mUsers = new HashMap<>();
    /**
     * Speakers in the order they were added, with no duplicates; each one becomes a mix user when
     * the transcoding config is rebuilt.
     */
    private final List<String> mSpeechUsers = new ArrayList<>();

    public static synchronized TRTCMeeting sharedInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, since the instance lives
            // for the whole process.
            sInstance = new TRTCMeetingImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    private TRTCMeetingImpl(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
        // The room service is a single instance, so its room events (destroy, text and custom
        // messages) come here.
        mRoomService.setDelegate(this);
    }

    @Override
    public void setDelegate(TRTCMeetingDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, TRTCMeetingCallback.ActionCallback callback) {
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        // Only the IM side logs in here; TRTC uses the stored sdkAppId, userId and userSig later,
        // in enterTRTCRoom.
        mRoomService.login(userId, userSig, callback);
    }

    @Override
    public void setSelfProfile(String userName, String avatarURL, TRTCMeetingCallback.ActionCallback callback) {
        mRoomService.setSelfProfile(userName, avatarURL, callback);
    }

    @Override
    public void createMeeting(int roomId, boolean enableRecording, boolean enableLiveStream, TRTCMeetingCallback.ActionCallback callback) {
        if (mUserId == null) {
            callback(callback, CODE_ERROR, "not logged in");
            return;
        }
        // The IM room id is the room number as decimal text (1234 becomes "1234"), while TRTC
        // takes the int itself.
        mRoomService.createRoom(String.valueOf(roomId), (code, msg) -> {
            if (code != 0) {
                callback(callback, code, msg);
                return;
            }
            // The engine is entered only once the IM room exists; the callback is passed on, and
            // onEnterRoom answers it.
            enterTRTCRoom(roomId, enableRecording, enableLiveStream, callback);
        });
    }

    @Override
    public void destroyMeeting(int roomId, TRTCMeetingCallback.ActionCallback callback) {
        exitTRTCRoom();
        mRoomService.destroyRoom(callback);
    }

    @Override
    public void enterMeeting(int roomId, boolean enableRecording, boolean enableLiveStream, TRTCMeetingCallback.ActionCallback callback) {
        if (mUserId == null) {
            callback(callback, CODE_ERROR, "not logged in");
            return;
        }
        // Same order as createMeeting, but it joins an existing IM room instead of creating one.
        mRoomService.enterRoom(String.valueOf(roomId), (code, msg) -> {
            if (code != 0) {
                callback(callback, code, msg);
                return;
            }
            enterTRTCRoom(roomId, enableRecording, enableLiveStream, callback);
        });
    }

    @Override
    public void leaveMeeting(TRTCMeetingCallback.ActionCallback callback) {
        // exitTRTCRoom returns at once when mRoomId is 0, so leaving outside a meeting still exits
        // the IM room.
        exitTRTCRoom();
        mRoomService.exitRoom(callback);
    }

    @Override
    public void getUserInfo(String userId, TRTCMeetingCallback.UserListCallback callback) {
        // Profiles come from IM; the picture and sound flags are copied from mUsers. Only TRTC
        // remote-user events fill mUsers, so the local user and users the engine has not reported
        // keep whatever flags the list already had.
        mRoomService.getUserInfo(userId, (code, msg, list) -> {
            if (list != null) {
                for (TRTCMeetingDef.UserInfo info : list) {
                    TRTCMeetingDef.UserInfo known = mUsers.get(info.userId);
                    if (known != null) {
                        info.isVideoAvailable = known.isVideoAvailable;
                        info.isAudioAvailable = known.isAudioAvailable;
                    }
                }
            }
            if (callback != null) {
                callback.onCallback(code, msg, list);
            }
        });
    }

    /**
     * The speakers' pictures make up the meeting's mixed stream, which the cloud records and relays.
     */
    @Override
    public void addSpeechUser(String userId) {
        // Adding a speaker a second time returns here without sending the config again.
        if (mSpeechUsers.contains(userId)) {
            return;
        }
        mSpeechUsers.add(userId);
        // The config is rebuilt from the whole list each time: speakers A and then B give mix
        // users [A, B]. Every other config field keeps its default.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        for (String speaker : mSpeechUsers) {
            TRTCCloudDef.TRTCMixUser user = new TRTCCloudDef.TRTCMixUser();
            user.userId = speaker;
            config.mixUsers.add(user);
        }
        mTRTCCloud.setMixTranscodingConfig(config);
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view, TRTCMeetingCallback.ActionCallback callback) {
        // Reports success at once; it does not wait for the engine to show the picture.
        mTRTCCloud.startRemoteView(userId, view);
        callback(callback, 0, "success");
    }

    @Override
    public void stopRemoteView(String userId, TRTCMeetingCallback.ActionCallback callback) {
        mTRTCCloud.stopRemoteView(userId);
        callback(callback, 0, "success");
    }

    @Override
    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam qosParam) {
        mTRTCCloud.setNetworkQosParam(qosParam);
    }

    @Override
    public void startCameraPreview(boolean isFront, TXCloudVideoView view) {
        mTRTCCloud.startLocalPreview(isFront, view);
    }

    @Override
    public void stopCameraPreview() {
        mTRTCCloud.stopLocalPreview();
    }

    @Override
    public void setVideoResolution(int resolution) {
        mEncParam.videoResolution = resolution;
        mTRTCCloud.setVideoEncoderParam(mEncParam);
    }

    @Override
    public void setVideoFps(int fps) {
        mEncParam.videoFps = fps;
        mTRTCCloud.setVideoEncoderParam(mEncParam);
    }

    @Override
    public void setVideoBitrate(int bitrate) {
        mEncParam.videoBitrate = bitrate;
        mTRTCCloud.setVideoEncoderParam(mEncParam);
    }

    @Override
    public void startMicrophone() {
        // Uses the quality last given to setAudioQuality, or TRTC_AUDIO_QUALITY_DEFAULT if none
        // was given.
        mTRTCCloud.startLocalAudio(mAudioQuality);
    }

    @Override
    public void stopMicrophone() {
        mTRTCCloud.stopLocalAudio();
    }

    @Override
    public void setAudioQuality(int quality) {
        mAudioQuality = quality;
    }

    @Override
    public void setSpeaker(boolean useSpeaker) {
        mTRTCCloud.setAudioRoute(useSpeaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    @Override
    public void enableAudioEvaluation(boolean enable) {
        mTRTCCloud.enableAudioVolumeEvaluation(enable ? VOLUME_INTERVAL_MS : 0);
    }

    /**
     * No screen capture is ever started by this component, so there is none to stop.
     */
    @Override
    public void stopScreenCapture() {
    }

    /**
     * The CDN serves a relayed stream under its stream id; this is its path on the CDN's play domain.
     */
    @Override
    public String getLiveBroadcastingURL() {
        // For example, stream id 1_1234_u_main gives "/live/1_1234_u_main.flv"; the play domain
        // has to be prefixed by the caller.
        return mStreamId == null ? null : "/live/" + mStreamId + ".flv";
    }

    @Override
    public void sendRoomTextMsg(String message, TRTCMeetingCallback.ActionCallback callback) {
        mRoomService.sendRoomTextMsg(message, callback);
    }

    // ---------------------------------------------------------------- TXRoomService events

    @Override
    public void onRoomDestroy(String roomId) {
        if (mDelegate != null) {
            mDelegate.onRoomDestroy(roomId);
        }
    }

    @Override
    public void onRoomRecvRoomTextMsg(String roomId, String message, TRTCMeetingDef.UserInfo userInfo) {
        if (mDelegate != null) {
            mDelegate.onRecvRoomTextMsg(message, userInfo);
        }
    }

    @Override
    public void onRoomRecvRoomCustomMsg(String roomId, String cmd, String message, TRTCMeetingDef.UserInfo userInfo) {
        if (mDelegate != null) {
            mDelegate.onRecvRoomCustomMsg(cmd, message, userInfo);
        }
    }

    // ---------------------------------------------------------------- TRTC

    private void enterTRTCRoom(int roomId, boolean enableRecording, boolean enableLiveStream, TRTCMeetingCallback.ActionCallback callback) {
        // mRoomId is set before the engine answers, so a leave during entering still reaches
        // exitRoom. The map and the speaker list belong to one meeting, so both are cleared here.
        mRoomId = roomId;
        mUsers.clear();
        mSpeechUsers.clear();
        // Joins sdkAppId, room, user and "_main": 1, 1234 and u give 1_1234_u_main. Without live
        // streaming it is null, and then getLiveBroadcastingURL returns null.
        mStreamId = enableLiveStream ? mSdkAppId + "_" + roomId + "_" + mUserId + "_main" : null;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mSdkAppId;
        params.userId = mUserId;
        params.userSig = mUserSig;
        params.roomId = roomId;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        // The record id is the room number as text, so all recordings of one meeting share it;
        // without recording, no record id is set.
        params.userDefineRecordId = enableRecording ? String.valueOf(roomId) : null;
        params.streamId = mStreamId;
        // Stored before enterRoom so that onEnterRoom can find it.
        mEnterCallback = callback;
        // Set before enterRoom so that the entry result reaches this listener.
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTCAppSceneVideoCall);
    }

    private void exitTRTCRoom() {
        // Already outside (0): nothing to leave, so a second call does not call the engine's
        // exitRoom again.
        if (mRoomId == 0) {
            return;
        }
        mRoomId = 0;
        mStreamId = null;
        // Clearing the pending callback means a leave made during entering leaves the enter call
        // without an answer.
        mEnterCallback = null;
        mUsers.clear();
        mTRTCCloud.exitRoom();
    }

    private final TRTCCloudListener mTRTCListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            if (mDelegate != null) {
                mDelegate.onError(errCode, errMsg);
            }
        }

        @Override
        public void onEnterRoom(long result) {
            // Taken and cleared first, so a repeated onEnterRoom finds null and answers nothing.
            TRTCMeetingCallback.ActionCallback callback = mEnterCallback;
            mEnterCallback = null;
            // A negative result is passed on, cast to int, as the error code; the IM room joined
            // earlier is then left, so the two sides match again.
            if (result < 0) {
                // The engine could not take the user in: the IM room is left again.
                mRoomId = 0;
                mRoomService.exitRoom(null);
                callback(callback, (int) result, "enter trtc room fail");
            } else {
                callback(callback, 0, "enter meeting success");
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Each remote user starts with the UserInfo defaults until the availability events set
            // the flags.
            TRTCMeetingDef.UserInfo info = new TRTCMeetingDef.UserInfo();
            info.userId = userId;
            mUsers.put(userId, info);
            if (mDelegate != null) {
                mDelegate.onUserEnterRoom(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Removed from both collections, so a speaker who leaves is not in the next mix config
            // that addSpeechUser builds.
            mUsers.remove(userId);
            mSpeechUsers.remove(userId);
            if (mDelegate != null) {
                mDelegate.onUserLeaveRoom(userId);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Events for users not in mUsers still reach the delegate; only the update of the
            // stored flags is skipped.
            TRTCMeetingDef.UserInfo info = mUsers.get(userId);
            if (info != null) {
                info.isVideoAvailable = available;
            }
            if (mDelegate != null) {
                mDelegate.onUserVideoAvailable(userId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            TRTCMeetingDef.UserInfo info = mUsers.get(userId);
            if (info != null) {
                info.isAudioAvailable = available;
            }
            if (mDelegate != null) {
                mDelegate.onUserAudioAvailable(userId, available);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (mDelegate != null) {
                for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                    // An entry with a null or empty userId is reported under mUserId, so the
                    // delegate always gets a user id.
                    mDelegate.onUserVolumeUpdate(info.userId == null || info.userId.isEmpty() ? mUserId : info.userId, info.volume);
                }
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            if (mDelegate != null) {
                mDelegate.onNetworkQuality(localQuality, remoteQuality);
            }
        }
    };

    /**
     * One null check for every path, since callers and onEnterRoom may pass a null callback.
     */
    private static void callback(TRTCMeetingCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }
}
