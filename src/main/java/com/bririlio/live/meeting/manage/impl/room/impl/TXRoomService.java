/*
 * Runs the IM side of one meeting at a time through the V2TIMManager singleton. Login and profile
 * calls pass straight through, while createRoom and enterRoom end in startRoom, which records the
 * room id and owner and registers the listeners. exitRoom and destroyRoom clear mRoomId through
 * stopRoom before asking IM to quit or dismiss; because both listeners filter on mRoomId, later
 * events for that group are dropped. Each IM result becomes an ActionCallback code and message,
 * with 0 meaning success, and a null callback is allowed. Matching events go to the delegate given
 * to setDelegate.
 */
package com.bririlio.live.meeting.manage.impl.room.impl;

import com.bririlio.live.meeting.manage.TRTCMeetingCallback;
import com.bririlio.live.meeting.manage.TRTCMeetingDef;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The IM side of a meeting: an AVChatRoom group whose id is the meeting id, created by the owner
 * and joined by the others. It carries the room's text and custom messages and tells the members
 * when the owner dismisses it. IM calls answer on the main thread.
 */
public class TXRoomService {
    /**
     * Code reported when a call is refused locally because no room is entered; IM failures pass on
     * their own codes instead.
     */
    private static final int CODE_ERROR = -1;
    /**
     * Priority argument given to sendGroupTextMessage for every room text message.
     */
    private static final int MSG_PRIORITY_NORMAL = 2;

    /**
     * Created on first use; getInstance is synchronized so two threads cannot each create one.
     */
    private static TXRoomService sInstance;

    /**
     * Receives the room events; while null, the listeners drop incoming events.
     */
    private TXRoomServiceDelegate mDelegate;
    /** The group of the meeting the user is in; null outside a meeting. */
    private String mRoomId;
    /**
     * Set by createRoom to the login user, or by enterRoom to the first owner listed (null if that
     * list is empty); stopRoom leaves it unchanged, so it keeps the last room's owner after
     * leaving.
     */
    private String mOwnerUserId;

    public static synchronized TXRoomService getInstance() {
        if (sInstance == null) {
            sInstance = new TXRoomService();
        }
        return sInstance;
    }

    /**
     * Called only for the group that is currently mRoomId; message events also carry the sender as
     * a UserInfo.
     */
    public interface TXRoomServiceDelegate {
        void onRoomDestroy(String roomId);

        void onRoomRecvRoomTextMsg(String roomId, String message, TRTCMeetingDef.UserInfo userInfo);

        void onRoomRecvRoomCustomMsg(String roomId, String cmd, String message, TRTCMeetingDef.UserInfo userInfo);
    }

    public void setDelegate(TXRoomServiceDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * The IM result goes through imCallback, so callback may be null.
     */
    public void login(String userId, String userSig, TRTCMeetingCallback.ActionCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, imCallback(callback));
    }

    /**
     * The nickname and avatar set here are what getUserInfo and the message senders' UserInfo read
     * back from IM.
     */
    public void setSelfProfile(String userName, String avatarURL, TRTCMeetingCallback.ActionCallback callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        V2TIMManager.getInstance().setSelfInfo(info, imCallback(callback));
    }

    /**
     * Creates the group roomId with the local user as its owner; fails when the id is taken.
     */
    public void createRoom(String roomId, TRTCMeetingCallback.ActionCallback callback) {
        // The meeting id is used both as group id and as group name; on success the id IM returns
        // becomes the room.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, roomId, roomId, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                // The creator owns the group, so the login user is recorded as owner without a
                // lookup; startRoom runs before the callback, so mRoomId is already set when the
                // caller learns of success.
                startRoom(groupId, V2TIMManager.getInstance().getLoginUser());
                callback(callback, 0, "create room success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        });
    }

    /**
     * Joins the group roomId and learns its owner.
     */
    public void enterRoom(String roomId, TRTCMeetingCallback.ActionCallback callback) {
        V2TIMManager.getInstance().joinGroup(roomId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Asks for owners only, from offset 0 (the first page); the room counts as entered
                // only after this answers.
                V2TIMManager.getGroupManager().getGroupMemberList(roomId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER, 0,
                        new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                            @Override
                            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                                List<V2TIMGroupMemberFullInfo> owners = result.getMemberInfoList();
                                // An empty owner list still enters the room, with the owner left
                                // null.
                                startRoom(roomId, owners.isEmpty() ? null : owners.get(0).getUserID());
                                callback(callback, 0, "enter room success");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // Without the owner the room is not started, so the group just
                                // joined is left again; the null callback ignores that quit's
                                // result.
                                V2TIMManager.getInstance().quitGroup(roomId, null);
                                callback(callback, code, desc);
                            }
                        });
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        });
    }

    /**
     * Leaves the group; outside a meeting there is nothing to leave.
     */
    public void exitRoom(TRTCMeetingCallback.ActionCallback callback) {
        // Copied to a local because stopRoom clears mRoomId before quitGroup needs the id.
        String roomId = mRoomId;
        if (roomId == null) {
            // Leaving when not in a room reports success (code 0), while destroyRoom and
            // sendRoomTextMsg report CODE_ERROR.
            callback(callback, 0, "not in a room");
            return;
        }
        // Cleared first, so from now on the listeners ignore this group even if quitGroup fails.
        stopRoom();
        V2TIMManager.getInstance().quitGroup(roomId, imCallback(callback));
    }

    /**
     * Owner: dismisses the group; the other members get onRoomDestroy.
     */
    public void destroyRoom(TRTCMeetingCallback.ActionCallback callback) {
        String roomId = mRoomId;
        if (roomId == null) {
            callback(callback, CODE_ERROR, "not in a room");
            return;
        }
        // After this, a dismissal event reaching this client no longer matches mRoomId, so no
        // onRoomDestroy is raised here.
        stopRoom();
        V2TIMManager.getInstance().dismissGroup(roomId, imCallback(callback));
    }

    public void sendRoomTextMsg(String message, TRTCMeetingCallback.ActionCallback callback) {
        if (mRoomId == null) {
            callback(callback, CODE_ERROR, "not in a room");
            return;
        }
        V2TIMManager.getInstance().sendGroupTextMessage(message, mRoomId, MSG_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                callback(callback, 0, "send room text message success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        });
    }

    /**
     * The IM profile (name and avatar) of userId.
     */
    public void getUserInfo(String userId, TRTCMeetingCallback.UserListCallback callback) {
        // The list handed on has one entry per profile IM returns and is null on error.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<TRTCMeetingDef.UserInfo> list = new ArrayList<>();
                for (V2TIMUserFullInfo info : infos) {
                    list.add(userInfo(info.getUserID(), info.getNickName(), info.getFaceUrl()));
                }
                callback.onCallback(0, "success", list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onCallback(code, desc, null);
            }
        });
    }

    /**
     * Null before any room, or when the owner list of the entered room was empty.
     */
    public String getOwnerUserId() {
        return mOwnerUserId;
    }

    /**
     * Listens to the IM for this room (the latest room entered has the group listener).
     */
    private void startRoom(String roomId, String ownerUserId) {
        mRoomId = roomId;
        mOwnerUserId = ownerUserId;
        V2TIMManager im = V2TIMManager.getInstance();
        im.setGroupListener(mGroupListener);
        // Removing before adding keeps repeated startRoom calls from registering mMsgListener
        // twice and delivering each message twice.
        im.removeSimpleMsgListener(mMsgListener);
        im.addSimpleMsgListener(mMsgListener);
    }

    private void stopRoom() {
        // Only the message listener is removed; the group listener stays but matches nothing while
        // mRoomId is null.
        mRoomId = null;
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
    }

    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            // With mRoomId null, after an exit or destroy, no group matches.
            if (groupID.equals(mRoomId)) {
                // The room is cleared before the delegate is told, so the delegate already sees
                // the client out of the room.
                stopRoom();
                if (mDelegate != null) {
                    mDelegate.onRoomDestroy(groupID);
                }
            }
        }
    };

    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            // Messages for other groups, or arriving while there is no delegate, are dropped.
            if (groupID.equals(mRoomId) && mDelegate != null) {
                mDelegate.onRoomRecvRoomTextMsg(groupID, text, userInfo(sender.getUserID(), sender.getNickName(), sender.getFaceUrl()));
            }
        }

        /**
         * The app's custom messages are JSON whose "type" names them; that is the cmd.
         */
        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            if (groupID.equals(mRoomId) && mDelegate != null) {
                // The custom bytes are read as UTF-8 and passed on whole as message.
                String message = new String(customData, StandardCharsets.UTF_8);
                String cmd = null;
                try {
                    // e.g. {"type":"x"} gives cmd "x"; a missing "type" gives null, and text that
                    // is not a JSON object throws, leaving cmd null; either way the message is
                    // still delivered.
                    cmd = new JSONObject(message).optString("type", null);
                } catch (JSONException ignored) {
                }
                mDelegate.onRoomRecvRoomCustomMsg(groupID, cmd, message, userInfo(sender.getUserID(), sender.getNickName(), sender.getFaceUrl()));
            }
        }
    };

    private static TRTCMeetingDef.UserInfo userInfo(String userId, String userName, String userAvatar) {
        TRTCMeetingDef.UserInfo info = new TRTCMeetingDef.UserInfo();
        info.userId = userId;
        info.userName = userName;
        info.userAvatar = userAvatar;
        return info;
    }

    /**
     * A null callback silently drops the result.
     */
    private static void callback(TRTCMeetingCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }

    /**
     * Adapts an ActionCallback to V2TIMCallback: success becomes (0, "success"), and errors pass
     * their code and description unchanged.
     */
    private static V2TIMCallback imCallback(TRTCMeetingCallback.ActionCallback callback) {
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
}
