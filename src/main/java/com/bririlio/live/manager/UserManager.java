/*
 * Process-wide holder of the current user and of login-state listeners. getUserInfo lazily loads
 * from UserInfoDbManager and caches the result, setUserInfo replaces the cache, and
 * notifyStatusChange drops it before telling listeners, so the next read reloads from the
 * database.
 */
package com.bririlio.live.manager;

import android.text.TextUtils;

import com.bririlio.live.model.UserInfo;
import com.ixrotec.common.logger.KLog;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    private static UserManager instance;

    public final String TAG = getClass().getSimpleName();

    private volatile UserInfo mUserInfo = null; //用户信息

    private List<UserStatusListener> statusListeners = new ArrayList<>();

    /**
     * Lazily creates the single instance with double-checked locking on the class.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void addStatusListener(UserStatusListener statusListener) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per notification.
        if (statusListener != null && !statusListeners.contains(statusListener)) {
            statusListeners.add(statusListener);
        }
    }

    public void removeStatusListener(UserStatusListener statusListener) {
        if (statusListener != null) {
            statusListeners.remove(statusListener);
        }
    }

    public void notifyStatusChange(int status) {
        // Clearing the cache first means listeners that call getUserInfo read the freshly stored
        // user. Status values other than 1, 2 and 3 reach no listener method.
        mUserInfo = null;
        for (UserStatusListener statusListener : statusListeners) {
            switch (status) {
                case UserStatusListener.STATUS_LOGIN:
                    statusListener.onLogin();
                    break;
                case UserStatusListener.STATUS_LOGOUT:
                    statusListener.onLogout();
                    break;
                case UserStatusListener.STATUS_AIDE_CHANGE:
                    statusListener.onAideChange();
                    break;
            }
        }
    }

    public UserInfo getUserInfo() {
        // A null result from the database is not cached, so each call repeats the query until a
        // user is stored.
        if (mUserInfo == null) {
            mUserInfo = UserInfoDbManager.getUserInfo();
        }
        return mUserInfo;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        KLog.t(TAG).d("setUserInfo: " + mUserInfo);
        if (null != mUserInfo) {
            KLog.t(TAG).d("setUserInfo: " + mUserInfo.getUid());
        }
        this.mUserInfo = mUserInfo;
    }

    public boolean isLogin() {
        final UserInfo userInfo = getUserInfo();
        // Logged in only when a user is stored, is not flagged new (empty avatar at save time) and
        // holds a non-empty access token.
        return userInfo != null && !userInfo.isIsnew() && !TextUtils.isEmpty(userInfo.getAccessToken());
    }


    public interface UserStatusListener {
        int STATUS_LOGIN = 1;
        int STATUS_LOGOUT = 2;
        int STATUS_AIDE_CHANGE = 3;

        void onLogin();

        void onLogout();

        void onAideChange();
    }
}
