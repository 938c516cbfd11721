/*
 * Runs a multi-seat voice room by keeping the room's settings and seats as IM group attributes and
 * mirroring them into a TRTC audio session. Creating or entering a room first points the IM
 * listeners at it through startRoom, then creates or joins the group, writes or reads the
 * attributes, applies them to the local seat list and finally enters the TRTC room, whose
 * onEnterRoom answers the caller's callback. Seat operations only write one seat attribute; the
 * local list and the microphone follow only when a change arrives through onGroupAttributeChanged.
 * mRoomId is the shared guard: asynchronous steps compare the room id they started with against
 * it, so leaving or starting another room makes the older replies drop out. All delegate events
 * and callbacks are posted to the main thread.
 */
package com.bririlio.live.manager.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bririlio.live.manager.TRTCVoiceRoom;
import com.bririlio.live.manager.TRTCVoiceRoomCallback;
import com.bririlio.live.manager.TRTCVoiceRoomDef;
import com.bririlio.live.manager.TRTCVoiceRoomDelegate;
import com.bririlio.live.manager.impl.base.TRTCLogger;
import com.bririlio.live.manager.impl.base.TXInviteData;
import com.bririlio.live.manager.impl.base.TXRoomInfo;
import com.bririlio.live.manager.impl.base.TXSeatInfo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Voice room on the IM and the TRTC engine. A room is an AVChatRoom group whose id is the room id.
 * Its settings and seats are the group's attributes ("roomInfo", "seat0", "seat1"… holding the
 * JSON of a TXRoomInfo / TXSeatInfo), so every member learns each seat change through
 * onGroupAttributeChanged and turns it into the seat events. Room text messages are group
 * messages, members entering and leaving are the group's, and invitations are online-only C2C
 * custom messages between the two users. A user on a seat is a TRTC anchor with the microphone
 * on (muted with the seat); off the seats, audience.
 */
public class TRTCVoiceRoomImpl extends TRTCVoiceRoom {
    private static final String TAG = "TRTCVoiceRoomImpl";

    /**
     * Attribute keys: the settings live under roomInfo, and each seat under the prefix plus its
     * index, e.g. seat 3 is stored under "seat3".
     */
    private static final String KEY_ROOM_INFO = "roomInfo";
    private static final String KEY_SEAT = "seat";

    /**
     * Code for failures this class finds itself rather than ones an SDK reports.
     */
    private static final int CODE_ERROR = -1;
    /** IM: the group id is taken (a group left by an earlier run of the room). */
    private static final int ERR_GROUP_ID_IN_USE = 10021;
    /**
     * Priority passed with every message this class sends.
     */
    private static final int MSG_PRIORITY_NORMAL = 2;
    /**
     * Interval in milliseconds handed to enableAudioVolumeEvaluation each time the TRTC room is
     * entered.
     */
    private static final int VOLUME_INTERVAL_MS = 300;

    /**
     * Values of InvitationMsg.voiceRoomInvitation; the receiver switches on them in
     * onRecvC2CCustomMessage and ignores any other value.
     */
    private static final String INVITE_NEW = "new";
    private static final String INVITE_ACCEPT = "accept";
    private static final String INVITE_REJECT = "reject";
    private static final String INVITE_CANCEL = "cancel";

    /**
     * Created once by sharedInstance under the class lock.
     */
    private static TRTCVoiceRoomImpl sInstance;

    /**
     * Every delegate event and callback is posted through this handler, so the app receives them
     * on the main thread in the order they were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final TRTCCloud mTRTCCloud;
    /**
     * Read when each posted event runs, not when it is queued, so a delegate set later still gets
     * events already waiting.
     */
    private TRTCVoiceRoomDelegate mDelegate;

    /**
     * Saved by login and read again by enterTRTCRoom for every TRTC entry.
     */
    private int mSdkAppId;
    /**
     * Set at the start of login; createRoom and enterRoom refuse while it is still null.
     */
    private String mSelfUserId;
    private String mSelfUserSig;
    /**
     * Set by setSelfProfile and stored as ownerName when this user creates a room; null if no
     * profile was set.
     */
    private String mSelfUserName;

    /**
     * The room this user is in, null outside a room; its settings and seats as last seen.
     */
    private String mRoomId;
    /**
     * Replaced only when an attribute map carries a readable roomInfo; its seatSize decides how
     * many seat keys applyAttributes reads.
     */
    private TXRoomInfo mRoomInfo;
    /**
     * One entry per seat index, rebuilt as a new list by applyAttributes and swapped in rather
     * than edited, so the previous list can be compared with the new one.
     */
    private List<TXSeatInfo> mSeatInfoList = new ArrayList<>();
    /**
     * The createRoom / enterRoom callback, answered when the TRTC room is entered.
     */
    private TRTCVoiceRoomCallback.ActionCallback mEnterCallback;
    /**
     * Handed to startLocalAudio when this user takes a seat, so a new value takes effect at the
     * next seat entry.
     */
    private int mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
    /**
     * Open invitations of the current room, by id: sent ones and received ones.
     */
    private final Map<String, Invitation> mInvitations = new HashMap<>();

    /**
     * Synchronized so two first calls at once still make one instance; later calls ignore their
     * context argument.
     */
    public static synchronized TRTCVoiceRoomImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCVoiceRoomImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    private TRTCVoiceRoomImpl(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
    }

    @Override
    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        // May be null; notifyDelegate then drops the events.
        mDelegate = delegate;
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Stored before the early return below, because enterTRTCRoom needs the user id and
        // signature even when the IM login is skipped.
        mSdkAppId = sdkAppId;
        mSelfUserId = userId;
        mSelfUserSig = userSig;
        // The app logs in to the IM first; the same user is not logged in twice.
        if (TextUtils.equals(V2TIMManager.getInstance().getLoginUser(), userId)) {
            callback(callback, 0, "success");
            return;
        }
        // The IM result is passed straight to the caller as code 0 or the IM's own code.
        V2TIMManager.getInstance().login(userId, userSig, imCallback(callback));
    }

    @Override
    public void setSelfProfile(String userName, String avatarURL, TRTCVoiceRoomCallback.ActionCallback callback) {
        mSelfUserName = userName;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        V2TIMManager.getInstance().setSelfInfo(info, imCallback(callback));
    }

    @Override
    public void createRoom(String roomId, TRTCVoiceRoomDef.RoomParam roomParam, TRTCVoiceRoomCallback.ActionCallback callback) {
        // A null mSelfUserId means login was never called.
        if (mSelfUserId == null) {
            callback(callback, CODE_ERROR, "not logged in");
            return;
        }
        // A room needs at least one seat.
        if (TextUtils.isEmpty(roomId) || roomParam == null || roomParam.seatCount <= 0) {
            callback(callback, CODE_ERROR, "invalid room id or seat count");
            return;
        }
        TRTCLogger.i(TAG, "createRoom " + roomId + " " + roomParam);
        // Any current room is left first, so the state fields only ever describe one room.
        leaveRoomQuietly();
        // mRoomId and the listeners are set before the group exists, so initRoom and failEnter can
        // tell whether this room is still the current one when the replies arrive.
        startRoom(roomId);

        // Settings as stored in the roomInfo attribute, read back by every member in
        // applyAttributes.
        TXRoomInfo info = new TXRoomInfo();
        info.roomName = roomParam.roomName;
        info.cover = roomParam.coverUrl;
        info.ownerId = mSelfUserId;
        info.ownerName = mSelfUserName;
        info.needRequest = roomParam.needRequest;
        info.seatSize = roomParam.seatCount;
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(KEY_ROOM_INFO, mGson.toJson(info));
        // Every seat starts empty; e.g. seatCount 3 gives the keys roomInfo, seat0, seat1 and
        // seat2, four attributes in all.
        for (int i = 0; i < roomParam.seatCount; i++) {
            attributes.put(KEY_SEAT + i, mGson.toJson(newSeat(TXSeatInfo.STATUS_UNUSED, null)));
        }

        // The group id is the room id, so entering a room later is joining the group of the same
        // id.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, roomId, roomParam.roomName, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                initRoom(roomId, attributes, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // A taken id is not a plain failure: takeOverRoom checks whose room it was and may
                // start it again.
                if (code == ERR_GROUP_ID_IN_USE) {
                    takeOverRoom(roomId, attributes, callback);
                } else {
                    failEnter(roomId, code, desc, callback);
                }
            }
        });
    }

    /**
     * The group is left from an earlier run of this room: the owner joins it again and starts it
     * afresh. Another user's room is not touched.
     */
    private void takeOverRoom(String roomId, HashMap<String, String> attributes, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Joins first, then reads only the roomInfo key to learn the previous owner.
        V2TIMManager.getInstance().joinGroup(roomId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMManager.getGroupManager().getGroupAttributes(roomId, Collections.singletonList(KEY_ROOM_INFO), new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        // A missing or unreadable roomInfo counts as having no owner, so the room
                        // is started afresh in that case too.
                        TXRoomInfo old = fromJson(map.get(KEY_ROOM_INFO), TXRoomInfo.class);
                        // The room is only reused when the stored owner is this user; otherwise
                        // the entry is undone with the taken-id code.
                        if (old != null && !TextUtils.equals(old.ownerId, mSelfUserId)) {
                            failEnter(roomId, ERR_GROUP_ID_IN_USE, "room " + roomId + " belongs to another user", callback);
                        } else {
                            initRoom(roomId, attributes, callback);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        failEnter(roomId, code, desc, callback);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                failEnter(roomId, code, desc, callback);
            }
        });
    }

    private void initRoom(String roomId, HashMap<String, String> attributes, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The whole map, settings plus every seat, is written in one call.
        V2TIMManager.getGroupManager().initGroupAttributes(roomId, attributes, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // If another room was created or entered meanwhile, the reply is dropped; the
                // newer room owns the state now.
                if (roomId.equals(mRoomId)) {
                    // No seat events here; the call only fills mRoomInfo and mSeatInfoList from
                    // the map just written.
                    applyAttributes(attributes, false);
                    // The caller's callback is held until onEnterRoom answers it.
                    enterTRTCRoom(callback);
                }
            }

            @Override
            public void onError(int code, String desc) {
                failEnter(roomId, code, desc, callback);
            }
        });
    }

    @Override
    public void destroyRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mRoomId == null) {
            callback(callback, CODE_ERROR, "not in a room");
            return;
        }
        // Only the owner may dismiss; other members use exitRoom.
        if (!isOwner()) {
            callback(callback, CODE_ERROR, "only the owner can destroy the room");
            return;
        }
        TRTCLogger.i(TAG, "destroyRoom " + mRoomId);
        // Kept in a local because clearRoom sets mRoomId to null before the group is dismissed.
        String roomId = mRoomId;
        // Local state and the TRTC session end at once; the callback reports only the result of
        // the dismissal.
        clearRoom();
        V2TIMManager.getInstance().dismissGroup(roomId, imCallback(callback));
    }

    @Override
    public void enterRoom(String roomId, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mSelfUserId == null) {
            callback(callback, CODE_ERROR, "not logged in");
            return;
        }
        TRTCLogger.i(TAG, "enterRoom " + roomId);
        // Same order as createRoom: leave the old room, then listen for the new one before
        // joining.
        leaveRoomQuietly();
        startRoom(roomId);
        V2TIMManager.getInstance().joinGroup(roomId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // A null key list asks for every attribute, the settings and all seats together.
                V2TIMManager.getGroupManager().getGroupAttributes(roomId, null, new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        // Dropped when another room was started meanwhile.
                        if (!roomId.equals(mRoomId)) {
                            return;
                        }
                        // A group without roomInfo was never set up by createRoom, so the join is
                        // undone through failEnter.
                        if (!map.containsKey(KEY_ROOM_INFO)) {
                            failEnter(roomId, CODE_ERROR, "room " + roomId + " is not started", callback);
                            return;
                        }
                        // Applied without notify, so no enter or leave events fire for the users
                        // already seated; the full list goes out once below instead.
                        applyAttributes(map, false);
                        List<TRTCVoiceRoomDef.SeatInfo> seats = seatInfoList(mSeatInfoList);
                        notifyDelegate(d -> d.onSeatListChange(seats));
                        // The callback waits for onEnterRoom, as in createRoom.
                        enterTRTCRoom(callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        failEnter(roomId, code, desc, callback);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                failEnter(roomId, code, desc, callback);
            }
        });
    }

    @Override
    public void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mRoomId == null) {
            callback(callback, CODE_ERROR, "not in a room");
            return;
        }
        TRTCLogger.i(TAG, "exitRoom " + mRoomId);
        String roomId = mRoomId;
        // A seated user frees the seat first so the others see it empty; the write must come
        // before clearRoom because writeSeat reads mRoomId.
        int seat = seatOf(mSelfUserId);
        if (seat >= 0) {
            writeSeat(seat, newSeat(TXSeatInfo.STATUS_UNUSED, null), null);
        }
        clearRoom();
        // The callback reports only the result of leaving the group.
        V2TIMManager.getInstance().quitGroup(roomId, imCallback(callback));
    }

    @Override
    public void getUserInfoList(List<String> userIdList, TRTCVoiceRoomCallback.UserListCallback callback) {
        if (userIdList == null) {
            if (mRoomId == null) {
                userListCallback(callback, CODE_ERROR, "not in a room", new ArrayList<>());
                return;
            }
            loadMembers(mRoomId, 0, new ArrayList<>(), callback);
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<TRTCVoiceRoomDef.UserInfo> users = new ArrayList<>();
                for (V2TIMUserFullInfo info : infos) {
                    // Profiles carry the IM nickname and face URL as user name and avatar.
                    users.add(userInfo(info.getUserID(), info.getNickName(), info.getFaceUrl()));
                }
                userListCallback(callback, 0, "success", users);
            }

            @Override
            public void onError(int code, String desc) {
                userListCallback(callback, code, desc, new ArrayList<>());
            }
        });
    }

    /**
     * Every member of the room, page after page.
     */
    private void loadMembers(String roomId, long nextSeq, List<TRTCVoiceRoomDef.UserInfo> users, TRTCVoiceRoomCallback.UserListCallback callback) {
        // Each page appends to the same list; a next sequence of 0 marks the last page, e.g. pages
        // of 100, 100 and 37 members answer once with 237 users.
        V2TIMManager.getGroupManager().getGroupMemberList(roomId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                    users.add(userInfo(member.getUserID(), member.getNickName(), member.getFaceUrl()));
                }
                if (result.getNextSeq() != 0) {
                    loadMembers(roomId, result.getNextSeq(), users, callback);
                } else {
                    userListCallback(callback, 0, "success", users);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // On error the members gathered so far are passed on with the error code.
                userListCallback(callback, code, desc, users);
            }
        });
    }

    @Override
    public void enterSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Any member in the room may take a seat, so no owner check.
        String error = checkSeat(seatIndex, false);
        // One user holds at most one seat.
        if (error == null && seatOf(mSelfUserId) >= 0) {
            error = "already on a seat";
        }
        // Only an empty seat can be taken; used and closed seats are refused.
        if (error == null && mSeatInfoList.get(seatIndex).status != TXSeatInfo.STATUS_UNUSED) {
            error = "seat " + seatIndex + " is taken or closed";
        }
        if (error != null) {
            callback(callback, CODE_ERROR, error);
            return;
        }
        // Only the attribute is written; the role and microphone change when the change arrives
        // and followOwnSeat sees this user on the seat.
        writeSeat(seatIndex, newSeat(TXSeatInfo.STATUS_USED, mSelfUserId), callback);
    }

    @Override
    public void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback) {
        int seat = mRoomId == null ? -1 : seatOf(mSelfUserId);
        if (seat < 0) {
            callback(callback, CODE_ERROR, "not on a seat");
            return;
        }
        // Writing an empty seat releases it for everyone; the microphone stops when the change
        // arrives.
        writeSeat(seat, newSeat(TXSeatInfo.STATUS_UNUSED, null), callback);
    }

    @Override
    public void pickSeat(int seatIndex, String userId, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The owner places another user; the checks mirror enterSeat but look for that user
        // instead of this one.
        String error = checkSeat(seatIndex, true);
        if (error == null && seatOf(userId) >= 0) {
            error = userId + " is on a seat already";
        }
        if (error == null && mSeatInfoList.get(seatIndex).status != TXSeatInfo.STATUS_UNUSED) {
            error = "seat " + seatIndex + " is taken or closed";
        }
        if (error != null) {
            callback(callback, CODE_ERROR, error);
            return;
        }
        // The placed user starts speaking once its own client applies the change and finds itself
        // seated.
        writeSeat(seatIndex, newSeat(TXSeatInfo.STATUS_USED, userId), callback);
    }

    @Override
    public void kickSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Owner only, and the seat must hold a user.
        String error = checkSeat(seatIndex, true);
        if (error == null && mSeatInfoList.get(seatIndex).status != TXSeatInfo.STATUS_USED) {
            error = "nobody on seat " + seatIndex;
        }
        if (error != null) {
            callback(callback, CODE_ERROR, error);
            return;
        }
        // The seat becomes empty, not closed; the removed user switches back to audience through
        // its own followOwnSeat.
        writeSeat(seatIndex, newSeat(TXSeatInfo.STATUS_UNUSED, null), callback);
    }

    @Override
    public void muteSeat(int seatIndex, boolean isMute, TRTCVoiceRoomCallback.ActionCallback callback) {
        String error = checkSeat(seatIndex, false);
        // The owner mutes any seat; a speaker only the own one.
        if (error == null && !isOwner() && !TextUtils.equals(mSeatInfoList.get(seatIndex).user, mSelfUserId)) {
            error = "only the owner or the seat's user can mute seat " + seatIndex;
        }
        if (error != null) {
            callback(callback, CODE_ERROR, error);
            return;
        }
        // A copy with only the mute flag changed, so status and user stay as they were; an empty
        // seat can be muted too.
        TXSeatInfo old = mSeatInfoList.get(seatIndex);
        TXSeatInfo seat = newSeat(old.status, old.user);
        seat.mute = isMute;
        writeSeat(seatIndex, seat, callback);
    }

    @Override
    public void closeSeat(int seatIndex, boolean isClose, TRTCVoiceRoomCallback.ActionCallback callback) {
        String error = checkSeat(seatIndex, true);
        if (error != null) {
            callback(callback, CODE_ERROR, error);
            return;
        }
        // Opening a seat that is not closed writes nothing and reports success, so an open request
        // never empties a used seat.
        if (!isClose && mSeatInfoList.get(seatIndex).status != TXSeatInfo.STATUS_CLOSE) {
            callback(callback, 0, "seat " + seatIndex + " is open");
            return;
        }
        // Closing drops any user on the seat; opening leaves it empty.
        writeSeat(seatIndex, newSeat(isClose ? TXSeatInfo.STATUS_CLOSE : TXSeatInfo.STATUS_UNUSED, null), callback);
    }

    @Override
    public void setAudioQuality(int quality) {
        mAudioQuality = quality;
    }

    @Override
    public void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mRoomId == null) {
            callback(callback, CODE_ERROR, "not in a room");
            return;
        }
        // Sent as a group text message to the room's group; other members receive it through
        // onRecvGroupTextMessage.
        V2TIMManager.getInstance().sendGroupTextMessage(message, mRoomId, MSG_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                callback(callback, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        });
    }

    @Override
    public String sendInvitation(String cmd, String userId, String content, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mRoomId == null) {
            callback(callback, CODE_ERROR, "not in a room");
            return null;
        }
        // A random id names the invitation for both users; every reply carries it back.
        String inviteId = UUID.randomUUID().toString();
        TXInviteData data = new TXInviteData();
        data.roomId = mRoomId;
        data.command = cmd;
        data.message = content;
        // Recorded before sending, so a reply that arrives quickly finds the open invitation.
        mInvitations.put(inviteId, new Invitation(userId, true, data));
        sendInvitationMsg(INVITE_NEW, inviteId, data, userId, callback);
        // The id is returned at once, before the send result; null means not in a room.
        return inviteId;
    }

    @Override
    public void acceptInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answerInvitation(id, INVITE_ACCEPT, false, callback);
    }

    @Override
    public void rejectInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answerInvitation(id, INVITE_REJECT, false, callback);
    }

    @Override
    public void cancelInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answerInvitation(id, INVITE_CANCEL, true, callback);
    }

    /**
     * Closes an open invitation (received for accept/reject, sent for cancel) and tells its peer.
     */
    private void answerInvitation(String id, String action, boolean sent, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The sent flag keeps the roles apart: accept and reject need a received invitation,
        // cancel a sent one, so e.g. cancelling a received id is refused.
        Invitation invitation = id == null ? null : mInvitations.get(id);
        if (invitation == null || invitation.sent != sent) {
            callback(callback, CODE_ERROR, "no open invitation " + id);
            return;
        }
        // Removed before sending, so the invitation is closed locally whatever the send result.
        mInvitations.remove(id);
        sendInvitationMsg(action, id, invitation.data, invitation.peer, callback);
    }

    private void sendInvitationMsg(String action, String inviteId, TXInviteData data, String userId, TRTCVoiceRoomCallback.ActionCallback callback) {
        InvitationMsg msg = new InvitationMsg();
        msg.voiceRoomInvitation = action;
        msg.inviteId = inviteId;
        msg.data = data;
        // JSON in UTF-8, the same encoding onRecvC2CCustomMessage decodes.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(mGson.toJson(msg).getBytes(StandardCharsets.UTF_8));
        // A C2C message to the one user with no group id; the true flag makes it online-only, as
        // the class comment describes.
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, MSG_PRIORITY_NORMAL, true, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                callback(callback, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        });
    }

    // ---------------------------------------------------------------- room state

    private boolean isOwner() {
        // False outside a room, since mRoomInfo is null then.
        return mRoomInfo != null && TextUtils.equals(mRoomInfo.ownerId, mSelfUserId);
    }

    /**
     * Null when the seat can be acted on, else why not.
     */
    private String checkSeat(int seatIndex, boolean ownerOnly) {
        // Checks in order, in a room, index inside the seat list, then owner rights when asked;
        // the first failure is the message returned.
        if (mRoomId == null) {
            return "not in a room";
        }
        // The bound is the local list, whose size follows roomInfo.seatSize.
        if (seatIndex < 0 || seatIndex >= mSeatInfoList.size()) {
            return "no seat " + seatIndex;
        }
        if (ownerOnly && !isOwner()) {
            return "only the owner can do this";
        }
        return null;
    }

    private int seatOf(String userId) {
        return seatOf(mSeatInfoList, userId);
    }

    /**
     * Only used seats count, so a closed or empty seat that still names a user never matches;
     * returns the first match, or -1, which is also the answer for a null user.
     */
    private static int seatOf(List<TXSeatInfo> seats, String userId) {
        for (int i = 0; i < seats.size(); i++) {
            TXSeatInfo seat = seats.get(i);
            if (seat.status == TXSeatInfo.STATUS_USED && userId != null && userId.equals(seat.user)) {
                return i;
            }
        }
        return -1;
    }

    private static TXSeatInfo newSeat(int status, String user) {
        TXSeatInfo seat = new TXSeatInfo();
        seat.status = status;
        seat.user = user;
        return seat;
    }

    /**
     * Only this seat's key is sent; mSeatInfoList is not touched until the change comes back.
     */
    private void writeSeat(int seatIndex, TXSeatInfo seat, TRTCVoiceRoomCallback.ActionCallback callback) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(KEY_SEAT + seatIndex, mGson.toJson(seat));
        V2TIMManager.getGroupManager().setGroupAttributes(mRoomId, attributes, imCallback(callback));
    }

    /**
     * Takes in the room's attributes. With notify, the delegate hears the new seat list and each
     * change: a user entering or leaving a seat, a seat muted or closed.
     */
    private void applyAttributes(Map<String, String> attributes, boolean notify) {
        // A map without a readable roomInfo keeps the known settings, so the seat count stays
        // known.
        TXRoomInfo info = fromJson(attributes.get(KEY_ROOM_INFO), TXRoomInfo.class);
        if (info != null) {
            mRoomInfo = info;
        }
        // Before any settings are known the seat list is empty.
        int size = mRoomInfo == null ? 0 : mRoomInfo.seatSize;
        List<TXSeatInfo> seats = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TXSeatInfo seat = fromJson(attributes.get(KEY_SEAT + i), TXSeatInfo.class);
            // A missing or unreadable seat key reads as an empty seat, so the list always has
            // seatSize entries.
            seats.add(seat != null ? seat : newSeat(TXSeatInfo.STATUS_UNUSED, null));
        }
        // The old list is kept to compare: followOwnSeat switches this user's role from it, and
        // the events below are differences against it.
        List<TXSeatInfo> old = mSeatInfoList;
        mSeatInfoList = seats;
        followOwnSeat(old, seats);
        if (!notify) {
            return;
        }

        List<TRTCVoiceRoomDef.SeatInfo> seatList = seatInfoList(seats);
        notifyDelegate(d -> d.onSeatListChange(seatList));
        List<String> userIds = new ArrayList<>();
        List<BiConsumer<TRTCVoiceRoomDelegate, Map<String, TRTCVoiceRoomDef.UserInfo>>> events = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int index = i;
            // Seats past the end of the old list count as empty, e.g. when the list was empty
            // before the first settings arrived.
            TXSeatInfo before = i < old.size() ? old.get(i) : newSeat(TXSeatInfo.STATUS_UNUSED, null);
            TXSeatInfo after = seats.get(i);
            // Only a used seat has a user, so a seat going from used to closed counts as its user
            // leaving.
            String was = before.status == TXSeatInfo.STATUS_USED ? before.user : null;
            String now = after.status == TXSeatInfo.STATUS_USED ? after.user : null;
            // A swap on one seat gives both events: seat 2 going from A to B sends leave(2, A),
            // then enter(2, B).
            if (was != null && !was.equals(now)) {
                userIds.add(was);
                events.add((d, users) -> d.onAnchorLeaveSeat(index, users.get(was)));
            }
            if (now != null && !now.equals(was)) {
                userIds.add(now);
                events.add((d, users) -> d.onAnchorEnterSeat(index, users.get(now)));
            }
            // Mute and close changes are reported whether or not anyone sits on the seat.
            if (before.mute != after.mute) {
                events.add((d, users) -> d.onSeatMute(index, after.mute));
            }
            boolean closed = after.status == TXSeatInfo.STATUS_CLOSE;
            if ((before.status == TXSeatInfo.STATUS_CLOSE) != closed) {
                events.add((d, users) -> d.onSeatClose(index, closed));
            }
        }
        // With no event, the seat list posted above is the only notification.
        if (events.isEmpty()) {
            return;
        }
        // The enter and leave events carry the users' profiles.
        Map<String, TRTCVoiceRoomDef.UserInfo> users = new HashMap<>();
        for (String userId : userIds) {
            // Placeholders holding just the id, sent as they are if the profiles cannot be
            // fetched.
            users.put(userId, userInfo(userId, null, null));
        }
        // Events are posted in the order they were found, seat by seat.
        Consumer<Map<String, TRTCVoiceRoomDef.UserInfo>> deliver = profiles -> {
            for (BiConsumer<TRTCVoiceRoomDelegate, Map<String, TRTCVoiceRoomDef.UserInfo>> event : events) {
                notifyDelegate(d -> event.accept(d, profiles));
            }
        };
        // Without enter or leave events there is no profile to fetch.
        if (userIds.isEmpty()) {
            deliver.accept(users);
            return;
        }
        // The events wait for the profile fetch, so they reach the delegate after the
        // onSeatListChange already posted.
        V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                for (V2TIMUserFullInfo info : infos) {
                    users.put(info.getUserID(), userInfo(info.getUserID(), info.getNickName(), info.getFaceUrl()));
                }
                deliver.accept(users);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the events still go out, with id-only users.
                deliver.accept(users);
            }
        });
    }

    /**
     * This user's part of a seat change: on a seat it speaks (muted with the seat), off the seats
     * it listens.
     */
    private void followOwnSeat(List<TXSeatInfo> old, List<TXSeatInfo> seats) {
        // Compares this user's seat before and after, using the lists as they were at the change.
        int was = seatOf(old, mSelfUserId);
        int now = seatOf(seats, mSelfUserId);
        // Taking a seat: become anchor, set the seat's mute state, then start the microphone with
        // the chosen quality.
        if (now >= 0 && was < 0) {
            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            mTRTCCloud.muteLocalAudio(seats.get(now).mute);
            mTRTCCloud.startLocalAudio(mAudioQuality);
        } else if (now < 0 && was >= 0) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        } else if (now >= 0 && old.get(was).mute != seats.get(now).mute) {
            boolean mute = seats.get(now).mute;
            mTRTCCloud.muteLocalAudio(mute);
            notifyDelegate(d -> d.muteLocalAudio(mute));
        }
    }

    /**
     * Converts to the public type; userId is given only for a used seat, so a closed seat's stored
     * user is not shown.
     */
    private static List<TRTCVoiceRoomDef.SeatInfo> seatInfoList(List<TXSeatInfo> seats) {
        List<TRTCVoiceRoomDef.SeatInfo> list = new ArrayList<>(seats.size());
        for (int i = 0; i < seats.size(); i++) {
            TXSeatInfo seat = seats.get(i);
            TRTCVoiceRoomDef.SeatInfo info = new TRTCVoiceRoomDef.SeatInfo();
            info.seatIndex = i;
            info.status = seat.status;
            info.mute = seat.mute;
            info.userId = seat.status == TXSeatInfo.STATUS_USED ? seat.user : null;
            list.add(info);
        }
        return list;
    }

    /**
     * Built from the stored settings; roomId is the numeric TRTC id, not the group id string.
     */
    private TRTCVoiceRoomDef.RoomInfo roomInfo(int memberCount) {
        TRTCVoiceRoomDef.RoomInfo info = new TRTCVoiceRoomDef.RoomInfo();
        info.roomId = trtcRoomId(mRoomId);
        info.roomName = mRoomInfo.roomName;
        info.coverUrl = mRoomInfo.cover;
        info.ownerId = mRoomInfo.ownerId;
        info.ownerName = mRoomInfo.ownerName;
        info.needRequest = mRoomInfo.needRequest;
        info.memberCount = memberCount;
        return info;
    }

    /**
     * Listens to the IM for this room (the latest room entered has the group listener).
     */
    private void startRoom(String roomId) {
        // Set first, so replies arriving later can be checked against this room.
        mRoomId = roomId;
        V2TIMManager im = V2TIMManager.getInstance();
        im.setGroupListener(mGroupListener);
        // Removed before adding so repeated room starts do not register the listener twice.
        im.removeSimpleMsgListener(mMsgListener);
        im.addSimpleMsgListener(mMsgListener);
    }

    private void enterTRTCRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mSdkAppId;
        params.userId = mSelfUserId;
        params.userSig = mSelfUserSig;
        params.roomId = trtcRoomId(mRoomId);
        // Everyone enters as audience; followOwnSeat switches to anchor when this user holds a
        // seat.
        params.role = TRTCCloudDef.TRTCRoleAudience;
        // Answered and cleared by onEnterRoom.
        mEnterCallback = callback;
        // The listener is set again on each entry because clearRoom does not remove it.
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enableAudioVolumeEvaluation(VOLUME_INTERVAL_MS);
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTCAppSceneVoiceChatRoom);
    }

    private void failEnter(String roomId, int code, String msg, TRTCVoiceRoomCallback.ActionCallback callback) {
        TRTCLogger.e(TAG, "enter room " + roomId + " failed: " + code + " " + msg);
        // Only the room still current is left; a failure of a room already replaced is just
        // reported.
        if (roomId.equals(mRoomId)) {
            leaveRoomQuietly();
        }
        callback(callback, code, msg);
    }

    /**
     * Used when starting another room or undoing a failed entry; the quit result is not reported
     * to anyone.
     */
    private void leaveRoomQuietly() {
        if (mRoomId != null) {
            String roomId = mRoomId;
            clearRoom();
            V2TIMManager.getInstance().quitGroup(roomId, null);
        }
    }

    private void clearRoom() {
        // Stops the microphone and leaves TRTC, then drops all per-room state, including open
        // invitations and any pending entry callback.
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
        mRoomId = null;
        mRoomInfo = null;
        mSeatInfoList = new ArrayList<>();
        mEnterCallback = null;
        mInvitations.clear();
    }

    /**
     * The TRTC room needs an integer id, so the group id is parsed; e.g. "12345" gives 12345,
     * while a non-numeric id gives 0.
     */
    private static int trtcRoomId(String roomId) {
        try {
            return Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- IM and TRTC events

    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            // Events of groups other than the current room are ignored, as in every handler below.
            if (!groupID.equals(mRoomId)) {
                return;
            }
            for (V2TIMGroupMemberInfo member : memberList) {
                // This user's own entry is not reported as an audience entry.
                if (!member.getUserID().equals(mSelfUserId)) {
                    TRTCVoiceRoomDef.UserInfo user = userInfo(member.getUserID(), member.getNickName(), member.getFaceUrl());
                    notifyDelegate(d -> d.onAudienceEnter(user));
                }
            }
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            if (groupID.equals(mRoomId)) {
                TRTCVoiceRoomDef.UserInfo user = userInfo(member.getUserID(), member.getNickName(), member.getFaceUrl());
                notifyDelegate(d -> d.onAudienceExit(user));
            }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            if (groupID.equals(mRoomId)) {
                TRTCLogger.i(TAG, "room destroyed " + groupID);
                // State is cleared before the event, so the delegate sees a user already out of
                // the room, as onRoomDestroy documents.
                clearRoom();
                notifyDelegate(d -> d.onRoomDestroy(groupID));
            }
        }

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            // With notify true the seat list and each seat change go to the delegate.
            if (groupID.equals(mRoomId)) {
                applyAttributes(groupAttributeMap, true);
            }
        }
    };

    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            if (groupID.equals(mRoomId)) {
                TRTCVoiceRoomDef.UserInfo user = userInfo(sender.getUserID(), sender.getNickName(), sender.getFaceUrl());
                notifyDelegate(d -> d.onRecvRoomTextMsg(text, user));
            }
        }

        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            // Every C2C custom message arrives here; one that does not parse or lacks the
            // invitation fields is ignored.
            InvitationMsg msg = fromJson(new String(customData, StandardCharsets.UTF_8), InvitationMsg.class);
            if (msg == null || msg.voiceRoomInvitation == null || msg.inviteId == null || msg.data == null) {
                return;
            }
            String from = sender.getUserID();
            String id = msg.inviteId;
            // Looked up once for the reply cases below.
            Invitation open = mInvitations.get(id);
            switch (msg.voiceRoomInvitation) {
                case INVITE_NEW:
                    // An invitation for another room, or received outside a room, is ignored.
                    if (mRoomId != null && mRoomId.equals(msg.data.roomId)) {
                        mInvitations.put(id, new Invitation(from, false, msg.data));
                        notifyDelegate(d -> d.onReceiveNewInvitation(id, from, msg.data.command, msg.data.message));
                    }
                    break;
                case INVITE_ACCEPT:
                case INVITE_REJECT:
                    // Accept and reject close only an invitation this user sent, and only when
                    // they come from its invitee.
                    if (open != null && open.sent && open.peer.equals(from)) {
                        mInvitations.remove(id);
                        if (INVITE_ACCEPT.equals(msg.voiceRoomInvitation)) {
                            notifyDelegate(d -> d.onInviteeAccepted(id, from));
                        } else {
                            notifyDelegate(d -> d.onInviteeRejected(id, from));
                        }
                    }
                    break;
                case INVITE_CANCEL:
                    // Cancel closes only a received invitation, and only when it comes from its
                    // inviter.
                    if (open != null && !open.sent && open.peer.equals(from)) {
                        mInvitations.remove(id);
                        notifyDelegate(d -> d.onInvitationCancelled(id, from));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final TRTCCloudListener mTRTCListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            TRTCLogger.e(TAG, "trtc error " + errCode + " " + errMsg);
            notifyDelegate(d -> d.onError(errCode, errMsg));
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            notifyDelegate(d -> d.onWarning(warningCode, warningMsg));
        }

        @Override
        public void onEnterRoom(long result) {
            // Taken and cleared first, so the entry is answered once.
            TRTCVoiceRoomCallback.ActionCallback callback = mEnterCallback;
            mEnterCallback = null;
            // The room was left while entering; nothing is answered.
            if (mRoomId == null) {
                return;
            }
            // A negative result is an error code and becomes the callback's code.
            if (result < 0) {
                failEnter(mRoomId, (int) result, "enter trtc room failed", callback);
                return;
            }
            // The room info goes out with the number of members.
            String roomId = mRoomId;
            // The member count comes from a full member load; if that load fails, the count is the
            // members loaded so far and the callback still reports success.
            getUserInfoList(null, (code, msg, list) -> {
                if (roomId.equals(mRoomId)) {
                    TRTCVoiceRoomDef.RoomInfo info = roomInfo(list.size());
                    notifyDelegate(d -> d.onRoomInfoChange(info));
                }
                callback(callback, 0, "success");
            });
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            notifyDelegate(d -> d.onUserAudioAvailable(userId, available));
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // One delegate event per user in each volume report.
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                notifyDelegate(d -> d.onUserVolumeUpdate(info.userId, info.volume));
            }
        }
    };

    // ---------------------------------------------------------------- helpers

    private static TRTCVoiceRoomDef.UserInfo userInfo(String userId, String userName, String userAvatar) {
        TRTCVoiceRoomDef.UserInfo info = new TRTCVoiceRoomDef.UserInfo();
        info.userId = userId;
        info.userName = userName;
        info.userAvatar = userAvatar;
        return info;
    }

    /**
     * Null for null input or any parse failure, so callers treat bad attributes or messages as
     * absent.
     */
    private <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Delegate events go out on the main thread, to the delegate set at that time.
     */
    private void notifyDelegate(Consumer<TRTCVoiceRoomDelegate> event) {
        mMainHandler.post(() -> {
            TRTCVoiceRoomDelegate delegate = mDelegate;
            if (delegate != null) {
                event.accept(delegate);
            }
        });
    }

    /**
     * A null callback is allowed; results are posted to the main thread.
     */
    private void callback(TRTCVoiceRoomCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) {
            mMainHandler.post(() -> callback.onCallback(code, msg));
        }
    }

    private void userListCallback(TRTCVoiceRoomCallback.UserListCallback callback, int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list) {
        if (callback != null) {
            mMainHandler.post(() -> callback.onCallback(code, msg, list));
        }
    }

    /**
     * Maps an IM result onto the action callback: success as code 0, failure with the IM's code
     * and text.
     */
    private V2TIMCallback imCallback(TRTCVoiceRoomCallback.ActionCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback(callback, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        };
    }

    /**
     * An open invitation: its other user (the invitee of a sent one, the inviter of a received one).
     */
    private static class Invitation {
        final String peer;
        /**
         * True for an invitation this user sent, false for one received.
         */
        final boolean sent;
        final TXInviteData data;

        Invitation(String peer, boolean sent, TXInviteData data) {
            this.peer = peer;
            this.sent = sent;
            this.data = data;
        }
    }

    /**
     * The data of an invitation message; the key voiceRoomInvitation (new, accept, reject,
     * cancel) tells it apart from the app's other custom messages.
     */
    private static class InvitationMsg {
        String voiceRoomInvitation;
        String inviteId;
        TXInviteData data;
    }
}
