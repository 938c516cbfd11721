/*
 * Holds the room and live-session details that the share popup works from, as a mutable bean that
 * implements Serializable, which lets it be put into an Intent or Bundle. The constructor fills
 * only the six room fields. The extra-panel fields, the notice text and the chat-share fields keep
 * Java defaults (0, false or null) until their setters are called. Every getter and setter reads
 * or writes its one field with no checks, so callers must set the extras they need before handing
 * the object on.
 */
package com.lorvotia.lookback.entity;

import java.io.Serializable;

public class ShareBundle implements Serializable {
    private long bossUid;
    private String roomId;
    private String roomName;
    private String roomCover;
    private boolean favorite;
    private boolean chainStore;

    //更多
    private String liveId;
    /**
     * Plain counters with no lower bound here; they stay 0 unless setSigninCount or setNoteCount
     * is called.
     */
    private int signinCount; //签到数量
    private int noteCount;   //笔记数量
    private String inviteUrl;

    //公告
    private String imageDescribtion;

    //聊天分享
    private int msgType;
    private String liveName;
    private long liveTime;
    private int liveAction;
    /**
     * msgType, liveAction and userRole accept any int; this class applies no range or meaning to
     * them.
     */
    private int userRole;


    /**
     * Only these six fields are set here. liveId, inviteUrl, liveName and imageDescribtion start
     * as null, and the int and long fields start as 0.
     */
    public ShareBundle(long bossUid, String roomId, String roomName, String roomCover, boolean favorite, boolean chainStore) {
        this.bossUid = bossUid;
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomCover = roomCover;
        this.favorite = favorite;
        this.chainStore = chainStore;
    }

    /**
     * The property keeps the spelling imageDescribtion, so any reflective or bean-based access
     * must use that exact name.
     */
    public String getImageDescribtion() {
        return imageDescribtion;
    }

    public void setImageDescribtion(String imageDescribtion) {
        this.imageDescribtion = imageDescribtion;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getSigninCount() {
        return signinCount;
    }

    public void setSigninCount(int signinCount) {
        this.signinCount = signinCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    /**
     * bossUid is a long, while roomId is a String, so the two ids are not interchangeable.
     */
    public long getBossUid() {
        return bossUid;
    }

    public void setBossUid(long bossUid) {
        this.bossUid = bossUid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    /**
     * Boolean properties use the is-prefix getter, so bean tools see them as favorite and
     * chainStore.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isChainStore() {
        return chainStore;
    }

    public void setChainStore(boolean chainStore) {
        this.chainStore = chainStore;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public int getLiveAction() {
        return liveAction;
    }

    public void setLiveAction(int liveAction) {
        this.liveAction = liveAction;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
