/*
 * Keeps the signed-in user's record in Realm as a single UserInfo row and mirrors it into
 * UserManager's in-memory cache. save and saveUserInfo each wipe the table through clear in a
 * separate transaction first, then write the new row, so at most one row remains and getUserInfo's
 * findFirst finds it. updateToken upserts without clearing, and getSPKeyWithUserId scopes
 * preference keys to the stored uid.
 */
package com.bririlio.live.manager;

import android.text.TextUtils;

import com.bririlio.live.db.AppInfo;
import com.bririlio.live.db.MRealm;
import com.bririlio.live.model.LoginResult;
import com.bririlio.live.model.UserInfo;
import com.ixrotec.common.logger.KLog;

import io.realm.Realm;

public class UserInfoDbManager {

    public static String TAG = UserInfoDbManager.class.getName();

    /**
     * Next primary key: 1 when the table is empty (max returns null), otherwise the largest id
     * plus one, e.g. max 7 gives 8. The cast assumes id is a long field, and after save's clear
     * this always yields 1.
     */
    private static long setUniqueId(Realm realm) {
        Number number = realm.where(UserInfo.class).max("id");
        if (number == null) {
            return 1;
        } else return (Long) number + 1;
    }

    /**
     * 保存信息
     */
    public static void save(LoginResult result) {
        // Commits in its own transaction before the write below, so a null result still leaves the
        // table empty.
        clear();
        MRealm.getInstance().getRealm().executeTransaction(realm -> {
            KLog.d(TAG, "save MRealm " + result);
            if (result == null) {
                KLog.t(TAG).d("result is null");
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setId(setUniqueId(realm));
            userInfo.setUid(result.getUid());
            userInfo.setAccessToken(result.getAccessToken());
            userInfo.setAccessExpiresIn(result.getAccessExpiresIn());
            userInfo.setImToken(result.getImToken());
            userInfo.setImTokenExpireIn(result.getImTokenExpireIn());
            userInfo.setRefreshToken(result.getRefreshToken());
            userInfo.setRefreshExpiresIn(result.getRefreshExpiresIn());
            // Must run before AppInfo.setMobile below: it compares the previously stored mobile
            // with the new one, so the guide flag is set only when the same mobile logs in again
            // with certStatus 2.
            if (AppInfo.getMobile().equals(result.getUser().getMobile())) {
                if (result.getUser().getCertStatus() == 2) {
                    AppInfo.setIsGuide(true);
                }
            }
            AppInfo.setMobile(result.getUser().getMobile());
            userInfo.setName(result.getUser().getName());
            userInfo.setMobile(result.getUser().getMobile());
            userInfo.setStatus(result.getUser().getStatus());
            userInfo.setAvatar(result.getUser().getAvatar());
            userInfo.setGender(result.getUser().getGender());
            userInfo.setBirthday(result.getUser().getBirthday());
            userInfo.setCreateTime(result.getUser().getCreateTime());
            userInfo.setUpdateTime(result.getUser().getUpdateTime());
            userInfo.setWorkplace(result.getUser().getWorkplace());
            userInfo.setStudySubject(result.getUser().getStudySubject());
            userInfo.setSubjectField(result.getUser().getSubjectField());
            userInfo.setJobTitle(result.getUser().getJobTitle());
            userInfo.setRealName(result.getUser().getRealName());
            userInfo.setEmail(result.getUser().getEmail());
            userInfo.setSubjectId(result.getUser().getSubjectId());
            userInfo.setFieldId(result.getUser().getFieldId());
            userInfo.setWorktype(result.getUser().getWorktype());
            userInfo.setBrief(result.getUser().getBrief());
            userInfo.setCertStatus(result.getUser().getCertStatus());
            userInfo.setUserType(result.getUser().getUserType());
            // An empty avatar marks the user as new, and UserManager.isLogin treats new users as
            // not logged in.
            if (TextUtils.isEmpty(result.getUser().getAvatar())) {
                userInfo.setIsnew(true);
            } else {
                userInfo.setIsnew(false);
            }
            // The cache is set inside the transaction before the row is copied, so if the
            // transaction fails, UserManager still holds a user that was not stored.
            UserManager.getInstance().setUserInfo(userInfo);
            KLog.t(TAG).d("After set user info : " + UserManager.getInstance().getUserInfo().toString());
            realm.copyToRealmOrUpdate(userInfo);
            KLog.t(TAG).d("After realm : " + getUserInfo().toString());
        });
    }


    public static void saveUserInfo(UserInfo userInfo) {
        clear();
        UserManager.getInstance().setUserInfo(userInfo);
        MRealm.getInstance().getRealm().executeTransaction(realm -> {
            KLog.t(TAG).d("After set user info : " + UserManager.getInstance().getUserInfo().toString());
            realm.copyToRealmOrUpdate(userInfo);
            KLog.t(TAG).d("After realm : " + getUserInfo().toString());
        });
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        // Returns a detached copy that can be read and changed outside a transaction without
        // touching the stored row; null when the table is empty.
        UserInfo userInfo = MRealm.getInstance().getRealm().where(UserInfo.class).findFirst();
        if (userInfo != null)
            return MRealm.getInstance().getRealm().copyFromRealm(userInfo);

        return null;
    }

    public static void clear() {
        MRealm.getInstance().getRealm().executeTransaction(realm -> realm.delete(UserInfo.class));
    }

    /**
     * Upserts by primary key without clearing, so a row with the same id is replaced; returns the
     * new access token, or null when userInfo is null, in which case the empty transaction still
     * runs.
     */
    public static String updateToken(UserInfo userInfo) {
        MRealm.getInstance().getRealm().executeTransaction(realm -> {
            if (userInfo == null) {
                return;
            }
            realm.copyToRealmOrUpdate(userInfo);
        });
        return userInfo != null ? userInfo.getAccessToken() : null;
    }

    /**
     * Appends the stored uid to the key, e.g. "draft" with uid 42 gives "draft42"; with no stored
     * user the key comes back unchanged and is shared by all accounts.
     */
    public static String getSPKeyWithUserId(String key) {
        final UserInfo userInfo = UserInfoDbManager.getUserInfo();
        if (userInfo != null) {
            key = key + userInfo.getUid();
        }
        return key;
    }
}
