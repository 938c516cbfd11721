/*
 * Plain mutable holder with no logic of its own: each field has a getter and a setter that return
 * and store it unchanged. Nothing here checks the role, quality or volume ranges named in the
 * class comment, so the code that fills an entity must keep them. The list screen reads and writes
 * these flags between refreshes, so one entity carries a member's whole shown state.
 */
package com.bririlio.live.meeting.entity;

import com.bririlio.live.meeting.view.MeetingVideoView;

/**
 * A member of the meeting room as the room screen shows it: the user, the view that shows the
 * member's picture, the member's role (1 owner, 2 speaker, 3 audience) and the state of picture,
 * sound, volume and network (quality 3 good, 2 fair, 1 poor).
 */
public class MemberEntity {
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * Held by reference, so the entity and the list that lays it out share one view object; the
     * setter only swaps the reference and does nothing to the old view.
     */
    private MeetingVideoView meetingVideoView;
    private int userRole;
    /**
     * Stored as given, with no conversion; a value outside 1 to 3 is kept as it is.
     */
    private int quality;
    /**
     * Kept as the caller passes it, with no clamping.
     */
    private int audioVolume;
    private boolean showAudioEvaluation;
    /**
     * The available flags and the mute flags are separate fields: no setter changes another, so a
     * caller that changes one must update the related flag itself.
     */
    private boolean audioAvailable;
    private boolean videoAvailable;
    private boolean muteAudio;
    private boolean muteVideo;
    /**
     * Shown full size outside the list.
     */
    private boolean showOutSide;
    /**
     * The picture has to be started or stopped at the next refresh of the list.
     */
    private boolean needFresh;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public MeetingVideoView getMeetingVideoView() {
        return meetingVideoView;
    }

    public void setMeetingVideoView(MeetingVideoView meetingVideoView) {
        this.meetingVideoView = meetingVideoView;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    public boolean isShowAudioEvaluation() {
        return showAudioEvaluation;
    }

    public void setShowAudioEvaluation(boolean showAudioEvaluation) {
        this.showAudioEvaluation = showAudioEvaluation;
    }

    public boolean isAudioAvailable() {
        return audioAvailable;
    }

    public void setAudioAvailable(boolean audioAvailable) {
        this.audioAvailable = audioAvailable;
    }

    public boolean isVideoAvailable() {
        return videoAvailable;
    }

    public void setVideoAvailable(boolean videoAvailable) {
        this.videoAvailable = videoAvailable;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean isShowOutSide() {
        return showOutSide;
    }

    public void setShowOutSide(boolean showOutSide) {
        this.showOutSide = showOutSide;
    }

    public boolean isNeedFresh() {
        return needFresh;
    }

    public void setNeedFresh(boolean needFresh) {
        this.needFresh = needFresh;
    }
}
