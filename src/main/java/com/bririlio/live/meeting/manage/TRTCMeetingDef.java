/*
 * Holds UserInfo, a mutable meeting participant record with id, name, avatar, and flags for audio
 * and video availability and muting.
 */
package com.bririlio.live.meeting.manage;

public class TRTCMeetingDef {

    public static class UserInfo {
        public String userId          = "";
        public boolean isVideoAvailable;
        public boolean isAudioAvailable;
        public String userName;
        public String userAvatar;
        public boolean isMuteVideo;
        public boolean isMuteAudio;

    }
}
