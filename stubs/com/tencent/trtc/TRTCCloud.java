// Stand-in/replacement for Tencent TRTC (LiteAV SDK, TRTCCloud) in this project: the real engine is
// native audio/video code that can't run here, so this is a plain stand-in with the calls the
// project's room code makes. It keeps a process-wide registry of who is in which TRTC room (a host
// and a listener may share one JVM in tests), each engine's role and whether its audio is
// published, and gives the events the engine would give for that, on the main thread:
// onEnterRoom/onExitRoom to the engine itself; onRemoteUserEnterRoom/onRemoteUserLeaveRoom and
// onUserAudioAvailable to the others in the room about its anchors (audience members are not seen,
// as in the live scenes); and, while volume evaluation is on, onUserVoiceVolume with volume 0 for
// every publishing user (no audio exists), sent each time that set changes rather than on a timer.
// Video goes the same way: an anchor whose camera is on (startLocalPreview) is announced to the
// others with onUserVideoAvailable; no frame is captured or drawn into the views handed over.
// Each time the room changes, every engine hears onNetworkQuality: the link between engines of one
// process loses nothing, so every user's quality is 1 (excellent).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class TRTCCloud {
    /** enterRoom without a room id or user id. */
    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    /** Guards the registry and the state of every engine. */
    private static final Object LOCK = new Object();
    /** TRTC room id -> the engines in that room, in the order they entered. */
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile TRTCCloudListener mListener;
    /** The room this engine is in; null outside a room. */
    private TRTCCloudDef.TRTCParams mParams;
    private int mRole = TRTCCloudDef.TRTCRoleAnchor;
    private boolean mAudioStarted;
    private boolean mAudioMuted;
    private boolean mVideoStarted;
    private int mVolumeInterval;

    TRTCCloud() {
    }

    public static TRTCCloud sharedInstance(Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new TRTCCloud();
            }
            return sInstance;
        }
    }

    /** A further engine of this process, with its own user and room (e.g. the other user of a test). */
    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /** Enters params.roomId as params.userId; being in another room already, leaves that one first. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        synchronized (LOCK) {
            if (params == null || params.roomId == 0 || TextUtils.isEmpty(params.userId)) {
                post(this, l -> {
                    l.onError(ERR_ENTER_ROOM_PARAM_NULL, "enterRoom: room id or user id missing", null);
                    l.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
                });
                return;
            }
            if (mParams != null) {
                leave(0);
            }
            mParams = params;
            boolean live = scene == TRTCCloudDef.TRTCAppSceneLIVE || scene == TRTCCloudDef.TRTCAppSceneVoiceChatRoom;
            mRole = live ? params.role : TRTCCloudDef.TRTCRoleAnchor;
            long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
            post(this, l -> l.onEnterRoom(elapsed));
            List<TRTCCloud> room = ROOMS.computeIfAbsent(params.roomId, k -> new ArrayList<>());
            for (TRTCCloud other : room) {
                if (other.isAnchor()) {
                    String id = other.mParams.userId;
                    boolean audio = other.isPublishing();
                    boolean video = other.isPublishingVideo();
                    post(this, l -> l.onRemoteUserEnterRoom(id));
                    if (audio) {
                        post(this, l -> l.onUserAudioAvailable(id, true));
                    }
                    if (video) {
                        post(this, l -> l.onUserVideoAvailable(id, true));
                    }
                }
            }
            room.add(this);
            if (isAnchor()) {
                announceAnchor(true);
            }
            reportVolumes(room);
            reportQuality(room);
        }
    }

    public void exitRoom() {
        synchronized (LOCK) {
            if (mParams == null) {
                return;
            }
            leave(0);
            post(this, l -> l.onExitRoom(0));
        }
    }

    /** In a room, an anchor becoming audience is gone for the others, and the other way round. */
    public void switchRole(int role) {
        synchronized (LOCK) {
            if (mParams == null || role == mRole) {
                mRole = role;
                return;
            }
            if (role == TRTCCloudDef.TRTCRoleAudience) {
                announceAnchor(false);
                mRole = role;
            } else {
                mRole = role;
                announceAnchor(true);
            }
            reportVolumes(ROOMS.get(mParams.roomId));
        }
    }

    public void startLocalAudio(int quality) {
        changeMedia(() -> mAudioStarted = true);
    }

    public void stopLocalAudio() {
        changeMedia(() -> mAudioStarted = false);
    }

    public void muteLocalAudio(boolean mute) {
        changeMedia(() -> mAudioMuted = mute);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        changeMedia(() -> mVideoStarted = true);
    }

    public void stopLocalPreview() {
        changeMedia(() -> mVideoStarted = false);
    }

    // A remote user's picture would be drawn into the view; there are no frames.
    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    // Settings of the encoder, the network, the audio route and the cloud's mixing: nothing is
    // encoded, sent, played or mixed here.
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setAudioRoute(int route) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    /** intervalMs > 0 turns the volume reports on. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        synchronized (LOCK) {
            mVolumeInterval = intervalMs;
            if (mParams != null) {
                reportVolumes(ROOMS.get(mParams.roomId));
            }
        }
    }

    // ---------------------------------------------------------------- internals (LOCK held)

    private boolean isAnchor() {
        return mRole == TRTCCloudDef.TRTCRoleAnchor;
    }

    private boolean isPublishing() {
        return mParams != null && isAnchor() && mAudioStarted && !mAudioMuted;
    }

    private boolean isPublishingVideo() {
        return mParams != null && isAnchor() && mVideoStarted;
    }

    /** Makes a change of the local audio or video and tells the others what it changed. */
    private void changeMedia(Runnable change) {
        synchronized (LOCK) {
            boolean before = isPublishing();
            boolean videoBefore = isPublishingVideo();
            change.run();
            boolean after = isPublishing();
            boolean video = isPublishingVideo();
            if (before != after) {
                String me = mParams.userId;
                tellOthers(l -> l.onUserAudioAvailable(me, after));
                reportVolumes(ROOMS.get(mParams.roomId));
            }
            if (videoBefore != video) {
                String me = mParams.userId;
                tellOthers(l -> l.onUserVideoAvailable(me, video));
            }
        }
    }

    /** Tells the others of the room that this anchor came (with its audio) or went. */
    private void announceAnchor(boolean came) {
        String me = mParams.userId;
        boolean audio = isPublishing();
        boolean video = isPublishingVideo();
        if (came) {
            tellOthers(l -> l.onRemoteUserEnterRoom(me));
            if (audio) {
                tellOthers(l -> l.onUserAudioAvailable(me, true));
            }
            if (video) {
                tellOthers(l -> l.onUserVideoAvailable(me, true));
            }
        } else {
            if (audio) {
                tellOthers(l -> l.onUserAudioAvailable(me, false));
            }
            if (video) {
                tellOthers(l -> l.onUserVideoAvailable(me, false));
            }
            tellOthers(l -> l.onRemoteUserLeaveRoom(me, 0));
        }
    }

    private void leave(int reason) {
        List<TRTCCloud> room = ROOMS.get(mParams.roomId);
        if (isAnchor()) {
            announceAnchor(false);
        }
        room.remove(this);
        if (room.isEmpty()) {
            ROOMS.remove(mParams.roomId);
        } else {
            reportVolumes(room);
            reportQuality(room);
        }
        mParams = null;
        mAudioStarted = false;
        mVideoStarted = false;
    }

    private void tellOthers(Consumer<TRTCCloudListener> event) {
        for (TRTCCloud other : ROOMS.get(mParams.roomId)) {
            if (other != this) {
                post(other, event);
            }
        }
    }

    /** Every engine of the room with volume evaluation on hears the publishing users at volume 0. */
    private static void reportVolumes(List<TRTCCloud> room) {
        for (TRTCCloud receiver : room) {
            if (receiver.mVolumeInterval > 0) {
                ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
                for (TRTCCloud c : room) {
                    if (c.isPublishing()) {
                        TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
                        info.userId = c.mParams.userId;
                        volumes.add(info);
                    }
                }
                post(receiver, l -> l.onUserVoiceVolume(volumes, 0));
            }
        }
    }

    /** Every engine of the room hears its own quality and that of the others it sees. */
    private static void reportQuality(List<TRTCCloud> room) {
        for (TRTCCloud receiver : room) {
            TRTCCloudDef.TRTCQuality local = new TRTCCloudDef.TRTCQuality();
            local.quality = 1;
            ArrayList<TRTCCloudDef.TRTCQuality> remote = new ArrayList<>();
            for (TRTCCloud c : room) {
                if (c != receiver && c.isAnchor()) {
                    TRTCCloudDef.TRTCQuality q = new TRTCCloudDef.TRTCQuality();
                    q.userId = c.mParams.userId;
                    q.quality = 1;
                    remote.add(q);
                }
            }
            post(receiver, l -> l.onNetworkQuality(local, remote));
        }
    }

    private static void post(TRTCCloud cloud, Consumer<TRTCCloudListener> event) {
        cloud.mMainHandler.post(() -> {
            TRTCCloudListener l = cloud.mListener;
            if (l != null) {
                event.accept(l);
            }
        });
    }
}
