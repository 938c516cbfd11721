/*
 * Builds a FriendInfo for one user by first asking the Tencent IM friendship manager how the two
 * users are related, then filling it from one of two follow-up queries. checkFriend stores the
 * callback and starts the chain. A relation type of 3 routes to getFriend, which reads the friend
 * remark and profile; any other type routes to getUserProfile, which reads only the user profile.
 * Both branches read the certification and level custom fields through getUserProperty and then
 * pass the same FriendInfo instance to the stored callback. Failed requests are logged and
 * reported to the callback with the class's simple name as tag.
 */
package com.bririlio.live.chat.tim.friend;

import android.text.TextUtils;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.chat.tim.TIMKitCallBack;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ixrotec.common.logger.KLog;

import java.util.List;

public class FriendManagerKit {
    private static final String TAG = FriendManagerKit.class.getSimpleName();
    public static final String PROPERTY_CERTV = "CertV";
    public static final String PROPERTY_LEVEL = "level";
    public static final int DEFAULT_LEVEL = 1;
    /**
     * Single-element list holding the user ID, used as the query list by both follow-up requests.
     */
    private List<String> uidList;
    /**
     * Set by checkFriend and read by the follow-up requests, so a later checkFriend call replaces
     * the receiver of any reply still pending.
     */
    private TIMKitCallBack<FriendInfo> callBack;
    /**
     * One instance per kit, filled in across the request chain and handed to the callback, so
     * repeated checks overwrite and return the same object.
     */
    private FriendInfo friendInfo;

    public FriendManagerKit(String userID) {
        friendInfo = new FriendInfo(userID);
        uidList = CollectionUtils.newArrayList(userID);
    }

    /**
     * Returns without calling the callback if uidList is empty; otherwise only the first ID is
     * checked.
     */
    public void checkFriend(TIMKitCallBack<FriendInfo> callBack) {
        if (CollectionUtils.isEmpty(uidList)) {
            return;
        }
        this.callBack = callBack;
        String userID = uidList.get(0);
        // 2: check the relation in both directions
        V2TIMManager.getFriendshipManager().checkFriend(userID, 2, new V2TIMValueCallback<V2TIMFriendCheckResult>() {
            @Override
            public void onError(int code, String desc) {
                KLog.e("checkFriends.c=" + code + " m=" + desc);
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess(V2TIMFriendCheckResult v2TIMFriendCheckResult) {
                // With a null result neither follow-up runs, so the callback is never called.
                if (v2TIMFriendCheckResult != null) {
                    int type = v2TIMFriendCheckResult.getResultType();
                    friendInfo.setFriendRelationType(type);
                    // 3: mutual friends
                    if (type == 3) {
                        getFriend();
                    } else {
                        getUserProfile();
                    }
                }
            }
        });
    }

    /**
     * Used only for mutual friends, whose remark carries room data in addition to the profile.
     */
    private void getFriend() {
        V2TIMManager.getFriendshipManager().getFriendsInfo(uidList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                KLog.e("getFriendList.c=" + code + " m=" + desc);
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                if (CollectionUtils.isNotEmpty(v2TIMFriendInfoResults)) {
                    V2TIMFriendInfoResult friendInfoResult = v2TIMFriendInfoResults.get(0);
                    V2TIMFriendInfo v2TIMFriendInfo = friendInfoResult.getFriendInfo();
                    // Without friend details the callback still succeeds, with only the relation
                    // type set.
                    if (v2TIMFriendInfo == null) {
                        if (callBack != null) {
                            callBack.onSuccess(friendInfo);
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(v2TIMFriendInfo.getFriendRemark())) {
                        String remark = v2TIMFriendInfo.getFriendRemark();
                        // The remark holds "|"-separated fields: room name, room ID and nickname.
                        // For example, "Lobby|1024|Ann" sets all three, while "Lobby" sets only
                        // the room name.
                        String[] params = remark.split("\\|");
                        // A remark made only of separators, such as "||", splits to an empty array
                        // because trailing empty strings are dropped, so nothing is set.
                        if (!ArrayUtils.isEmpty(params)) {
                            friendInfo.setRoomName(params[0]);
                            if (params.length > 1) {
                                friendInfo.setRoomId(params[1]);
                            }
                            if (params.length > 2) {
                                friendInfo.setNickName(params[2]);
                            }
                        }
                    }
                    V2TIMUserFullInfo userFullInfo = v2TIMFriendInfo.getUserProfile();
                    friendInfo.setTimUserProfile(userFullInfo);

                    friendInfo.setCertStatus(getUserProperty(userFullInfo, PROPERTY_CERTV));

                    String levelStr = getUserProperty(userFullInfo, PROPERTY_LEVEL);
                    // A missing level falls back to 1; a non-numeric value makes parseInt throw
                    // inside this callback.
                    int level = TextUtils.isEmpty(levelStr) ? DEFAULT_LEVEL : Integer.parseInt(levelStr);
                    friendInfo.setLevel(level);
                }
                if (callBack != null) {
                    callBack.onSuccess(friendInfo);
                }
            }
        });
    }

    /**
     * Runs for every relation type other than 3, so the room name, room ID and nickname are left
     * unset.
     */
    private void getUserProfile() {
        V2TIMManager.getInstance().getUsersInfo(uidList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                KLog.e("getUserProfile.c=" + code + " m=" + desc);
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (CollectionUtils.isNotEmpty(infos)) {
                    V2TIMUserFullInfo info = infos.get(0);
                    friendInfo.setTimUserProfile(info);
                    friendInfo.setCertStatus(getUserProperty(info, PROPERTY_CERTV));

                    String levelStr = getUserProperty(info, PROPERTY_LEVEL);
                    int level = TextUtils.isEmpty(levelStr) ? DEFAULT_LEVEL : Integer.parseInt(levelStr);
                    friendInfo.setLevel(level);
                }
                if (callBack != null) {
                    callBack.onSuccess(friendInfo);
                }
            }
        });
    }

    /**
     * Returns an empty string when the profile is null or lacks the key; stored values are byte
     * arrays, decoded here with the default charset.
     */
    private String getUserProperty(V2TIMUserFullInfo userFullInfo, String key) {
        String value = "";
        if (userFullInfo != null && userFullInfo.getCustomInfo().containsKey(key)) {
            value = new String(userFullInfo.getCustomInfo().get(key));
        }
        return value;
    }
}
