/*
 * Keeps one app-wide voice-room session and forwards room, seat, chat and invitation actions to a
 * shared TRTCVoiceRoom built from the application context. Next to those calls it keeps local
 * state: room id and name, the user's role (1 means anchor), the seat the user holds, a mute flag,
 * an audience list maintained by the enter and exit callbacks, and a seat list exposed by
 * reference through its getter. A room is entered through createRoom, which then seats the creator
 * at index 0, or through enterRoom. It is left through finishVoiceRoom, which destroys or exits by
 * role and then wipes the session state. The seat-search helpers expect the seat list sorted by
 * seatIndex.
 */
package com.bririlio.live.manager;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlio.live.FApplication;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.util.RegexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音直播帮助类
 */
public class VoiceRoomHelper {
    /**
     * Single shared instance, built on the first getInstance call.
     */
    private static VoiceRoomHelper mInstance;
    // 当前身份
    private int mCurrentRole;

    // 当前用户所在麦位Index
    private int mCurrentSeatIndex = -1;

    // 语音房间id
    private String mVoiceRoomId;
    // 语音房间名称
    private String mVoiceRoomName;
    //房间创建者（用户）ID
    private int mRoomCreaterId;

    /**
     * Every room, seat and message call goes through this one SDK object.
     */
    private TRTCVoiceRoom mTrtcVoiceRoom;
    /**
     * Seated users, which usableSeatIndex and takeSeatInvitee expect in ascending seatIndex order.
     */
    protected List<VoiceUserBean> mSeatUserInfoList = new ArrayList<>();
    /**
     * Audience members, each added once per uid string by onAudienceEnter.
     */
    protected List<VoiceUserBean> mAudienceList = new ArrayList<>();
    /**
     * Set by createRoom and enterRoom before the SDK reports a result, and cleared by
     * cleanRoomData.
     */
    private boolean mIsEnterRoom;
    /**
     * Toggled by micSwitch and reset to false by cleanSeatData and cleanRoomData.
     */
    protected boolean mIsMute;

    private VoiceRoomHelper() {
        mTrtcVoiceRoom = TRTCVoiceRoom.sharedInstance(FApplication.getInstance().getApplicationContext());
    }

    public static VoiceRoomHelper getInstance() {
        // Checks for null without the lock and again inside it, so only the first of several
        // concurrent callers constructs the instance.
        if (mInstance == null) {
            synchronized (VoiceRoomHelper.class) {
                if (mInstance == null) {
                    mInstance = new VoiceRoomHelper();
                }
            }
        }
        return mInstance;
    }

    public String getVoiceRoomId() {
        return mVoiceRoomId;
    }

    public String getVoiceRoomName() {
        return mVoiceRoomName;
    }

    public int getmRoomCreaterId() {
        return mRoomCreaterId;
    }

    public void setmRoomCreaterId(int roomCreaterId) {
        this.mRoomCreaterId = roomCreaterId;
    }

    public int getCurrentRole() {
        return mCurrentRole;
    }

    public void setCurrentRole(int currentRole) {
        this.mCurrentRole = currentRole;
    }

    public boolean isEnterRoom() {
        return mIsEnterRoom;
    }

    public boolean isMute() {
        return mIsMute;
    }

    public void setIsMute(boolean mute) {
        this.mIsMute = mute;
    }

    public int getCurrentSeatIndex() {
        return mCurrentSeatIndex;
    }

    public void setCurrentSeatIndex(int currentSeatIndex) {
        this.mCurrentSeatIndex = currentSeatIndex;
    }

    /**
     * Hands out the live list rather than a copy, so changes a caller makes affect the seat search
     * here.
     */
    public List<VoiceUserBean> getSeatUserInfoList() {
        return mSeatUserInfoList;
    }

    public List<VoiceUserBean> getAudienceList() {
        return mAudienceList;
    }

    /**
     * 监听房间观众进入的回调
     */
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        // Returns early if the user is already in either list, so a repeated enter event, or one
        // for a user already seated, adds nothing.
        for (VoiceUserBean user : mAudienceList) {
            if (TextUtils.equals(String.valueOf(user.getUid()), userInfo.userId)) {
                return;
            }
        }
        for (VoiceUserBean user : mSeatUserInfoList) {
            if (TextUtils.equals(String.valueOf(user.getUid()), userInfo.userId)) {
                return;
            }
        }
        VoiceUserBean user = new VoiceUserBean(userInfo);
        // A non-numeric userId is stored as uid 0; "42" gives 42, while "abc" gives 0.
        user.setUid(Long.parseLong(RegexUtils.isInteger(userInfo.userId) ? userInfo.userId : "0"));
        user.setName(userInfo.userName);
        user.setAvatar(userInfo.userAvatar);
        mAudienceList.add(user);
    }

    /**
     * 监听房间观众退出的回调
     */
    public int onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {
        // Scans from the end and returns the position the user held before removal, or -1 when no
        // uid matches.
        for (int i = mAudienceList.size() - 1; i >= 0; i--) {
            VoiceUserBean user = mAudienceList.get(i);
            if (TextUtils.equals(String.valueOf(user.getUid()), userInfo.userId)) {
                mAudienceList.remove(user);
                return i;
            }
        }
        return -1;
    }

    /**
     * 当前是否是主播身份
     */
    public boolean isAnchor() {
        // Role value 1 means anchor, the same test finishVoiceRoom uses.
        return mCurrentRole == 1;
    }

    /**
     * 获取一个可用的麦位
     */
    public int usableSeatIndex() {
        // Returns one past the last seat before the first gap larger than one, so with
        // non-negative indexes seat 0 is never chosen. Example: seats 0, 1, 3 reach 3 - 1 = 2 > 1
        // and return 2; seats 0, 1, 2 return 3; an empty list returns 1.
        int index = 0;
        for (int i = 0; i < mSeatUserInfoList.size(); i++) {
            VoiceUserBean user = mSeatUserInfoList.get(i);
            //获取到第一个大于1的间隔麦位索引
            if (user.seatIndex - index > 1) {
                return index + 1;
            } else {
                index = user.seatIndex;
            }
        }
        return index + 1;
    }

    public void takeSeatInvitee(int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        // A user who already holds a seat gets nothing back, and the callback is not called.
        if (mCurrentSeatIndex != -1) {
            return;
        }

        // Steps the candidate past each matching used seat and stops at the first seat beyond it.
        // Example: asking for 2 with seats 2 and 3 used moves the candidate to 3, then to 4.
        for (int i = 0; i < mSeatUserInfoList.size(); i++) {
            VoiceUserBean user = mSeatUserInfoList.get(i);
            if (user.seatIndex == index) {
                if (user.isUsed) {
                    index++;
                }
            } else if (user.seatIndex > index) {
                break;
            }
        }

        // 30 matches the seatCount set in createRoom. Each SDK failure retries recursively at the
        // next index, and reaching 30 reports -1.
        if (index < 30) {
            int seatIndex = index;
            enterSeat(seatIndex, (code, msg) -> {
                Log.e("takeSeatInvitee", "take seat " + seatIndex + ", result:" + code + ", reason:" + msg);
                if (code != 0) {
                    takeSeatInvitee(seatIndex + 1, callback);
                    return;
                }
                if (callback != null) {
                    callback.onCallback(code, msg);
                }
            });
        } else if (callback != null) {
            callback.onCallback(-1, "invitee take seat error");
        }
    }

    /**
     * Resets what enterRoom, createRoom and seating set; mVoiceRoomName and mRoomCreaterId keep
     * their values.
     */
    public void cleanRoomData() {
        cleanSeatData();
        mIsMute = false;
        mIsEnterRoom = false;
        mCurrentRole = 0;
        mVoiceRoomId = "";
        mSeatUserInfoList.clear();
        mAudienceList.clear();
    }

    public void cleanSeatData() {
        mCurrentSeatIndex = -1;
        mIsMute = false;
    }


    /**
     * 配置接收语音房间回调的对象
     */
    public void configDelegate(TRTCVoiceRoomDelegate delegate) {
        mTrtcVoiceRoom.setDelegate(delegate);
    }

    /**
     * 结束语音房间
     */
    public void finishVoiceRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        // The anchor destroys the room and reports the stop to the server, while anyone else only
        // exits.
        if (mCurrentRole == 1) {
            destroyRoom(callback);//主播结束直播
            netWorkFinishVoiceRoom();
        } else {
            exitRoom(callback);//离开直播间
        }
        // Has to run after netWorkFinishVoiceRoom, which reads the room id and the role that this
        // reset clears. It runs as soon as the SDK calls are issued, without waiting for their
        // callbacks.
        cleanRoomData();
    }

    /**
     * 关闭直播间
     */
    public void netWorkFinishVoiceRoom() {
        // Checks the role again, so a direct call from a non-anchor sends no request.
        if (isAnchor()) {
            //主播结束直播
            OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_STOP)
                    .params("id", mVoiceRoomId)
                    .execute(new HttpCallback<HttpResponse<Void>>() {
                    });
        }
    }

    /**
     * 开/关麦克风
     */
    public void micSwitch() {
        // Sends the inverted flag and then stores it, with no SDK callback, so the local flag
        // flips without waiting for any result.
        mTrtcVoiceRoom.muteSeat(mCurrentSeatIndex, !mIsMute, null);
        mIsMute = !mIsMute;
    }

    /**
     * 发送即时聊天消息
     */
    public void sentTextMsg(String msg) {
        // The result of sending, success or the error code and message, is shown to the user as a
        // short toast.
        mTrtcVoiceRoom.sendRoomTextMsg(msg, (code, message) -> {
            if (code == 0) {
                ToastUtils.showShort("发送成功");
            } else {
                ToastUtils.showShort("发送消息失败[" + code + "]" + message);
            }
        });
    }

    /**
     * 获取用户列表
     */
    public void getUserInfoList(List<String> userIdList, TRTCVoiceRoomCallback.UserListCallback callback) {
        mTrtcVoiceRoom.getUserInfoList(userIdList, callback);
    }

    /**
     * 进入麦位
     */
    public void enterSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        mTrtcVoiceRoom.enterSeat(seatIndex, callback);
    }

    /**
     * 下麦
     */
    public void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback) {
        mTrtcVoiceRoom.leaveSeat(callback);
    }

    /**
     * 退出房间
     */
    public void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        // Detaches the delegate right after requesting the exit.
        mTrtcVoiceRoom.exitRoom(callback);
        mTrtcVoiceRoom.setDelegate(null);
    }

    /**
     * 设置音频质量
     */
    public void setAudioQuality() {
        mTrtcVoiceRoom.setAudioQuality(3);
    }

    /**
     * 创建房间
     *
     * @param needRequest true:上麦需房间主播审核同意; false:上麦无需审核
     */
    public void createRoom(String roomId, String roomName, boolean needRequest, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Id, name and the entered flag are stored before the SDK answers. The caller's callback
        // is reached only through enterSeat(0), so a failed create never calls it.
        mVoiceRoomId = roomId;
        mVoiceRoomName = roomName;
        TRTCVoiceRoomDef.RoomParam roomParam = new TRTCVoiceRoomDef.RoomParam();
        mIsEnterRoom = true;
        roomParam.roomName = roomName;
        roomParam.needRequest = needRequest;
        // Seat count that bounds the index search in takeSeatInvitee.
        roomParam.seatCount = 30;
        mTrtcVoiceRoom.createRoom(roomId, roomParam, (code, msg) -> {
            if (code == 0) {
                enterSeat(0, callback);
            }
        });
    }

    /**
     * 结束房间
     */
    public void destroyRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        mTrtcVoiceRoom.destroyRoom(callback);
        mTrtcVoiceRoom.setDelegate(null);
    }

    /**
     * 把用户抱上麦位
     */
    public void pickSeat(String userId, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The seat comes from usableSeatIndex, so it depends on the seat list being sorted and
        // current.
        mTrtcVoiceRoom.pickSeat(usableSeatIndex(), userId, callback);
    }

    public void muteSeat(int seatIndex, boolean mute) {
        mTrtcVoiceRoom.muteSeat(seatIndex, mute, null);
    }

    /**
     * 踢出指定麦位上用户
     */
    public void kickSeat(int seatIndex) {
        mTrtcVoiceRoom.kickSeat(seatIndex, null);
    }

    public void closeSeat(int onIndex, boolean close) {
        mTrtcVoiceRoom.closeSeat(onIndex, close, null);
    }

    /**
     * 进入房间
     */
    public void enterRoom(String roomId, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Stores the id and marks the room entered before the SDK result, then passes the result
        // on when a callback is given.
        mVoiceRoomId = roomId;
        mIsEnterRoom = true;
        mTrtcVoiceRoom.enterRoom(roomId, (code, msg) -> {
            if (callback != null) {
                callback.onCallback(code, msg);
            }
        });
    }

    /**
     * 发送邀请
     */
    public String sendInvitation(String userId, String cmd, int timeout, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The int timeout is passed to the SDK as a string, and the SDK's return value is handed
        // back unchanged.
        return mTrtcVoiceRoom.sendInvitation(userId, cmd, String.valueOf(timeout), callback);
    }

    public void acceptInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        mTrtcVoiceRoom.acceptInvitation(id, callback);
    }

    public void rejectInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        mTrtcVoiceRoom.rejectInvitation(id, callback);
    }

    public void cancelInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        mTrtcVoiceRoom.cancelInvitation(id, callback);
    }
}
