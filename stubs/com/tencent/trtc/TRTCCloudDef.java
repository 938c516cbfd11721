// Stand-in/replacement for Tencent TRTC (LiteAV SDK) in this project: the constants and parameter
// classes the project's room code reads or hands to the engine stand-in (TRTCCloud). The values
// are plain distinct codes; nothing outside this process reads them.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCCloudDef {
    /** Scenes of enterRoom. In the live scenes the role of TRTCParams counts; in the call scenes everyone is an anchor. */
    public static final int TRTCAppSceneVideoCall = 0;
    public static final int TRTCAppSceneLIVE = 1;
    public static final int TRTCAppSceneAudioCall = 2;
    public static final int TRTCAppSceneVoiceChatRoom = 3;

    /** Roles: an anchor is seen by the room and may publish; an audience member only listens. */
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;
    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2;
    public static final int TRTC_AUDIO_QUALITY_MUSIC = 3;

    public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_CLEAR = 2;

    public static final int TRTC_VIDEO_RESOLUTION_480_270 = 106;
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    public static final int TRTC_VIDEO_RESOLUTION_480_480 = 7;

    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    /** What enterRoom needs: who enters which (numeric) room, in which role. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role = TRTCRoleAnchor;
        /** Set: the cloud records the room under this id. */
        public String userDefineRecordId;
        /** Set: the cloud relays the user's stream to the CDN under this id. */
        public String streamId;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoFps;
        public int videoBitrate;
    }

    /** The users whose pictures the cloud mixes into one stream. */
    public static class TRTCTranscodingConfig {
        public ArrayList<TRTCMixUser> mixUsers = new ArrayList<>();
    }

    public static class TRTCMixUser {
        public String userId;
    }

    /** A user's network quality (0 unknown, 1 best … 6 down). */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    public static class TRTCNetworkQosParam {
        public int preference;
    }

    /** One user's volume (0–100) in onUserVoiceVolume. */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
