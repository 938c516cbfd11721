/*
 * Drives sign-in to the chat SDK wrapped by TIMKit and, once that succeeds, signs the cached user
 * into the meeting and voice-room services. A single shared instance holds the login and logout
 * views that receive results, plus the LoginResult that decides whether a status change is
 * announced. login needs UserManager to already hold a UserInfo; otherwise the meeting and
 * voice-room steps are skipped.
 */
package com.bririlio.live.manager;

import com.bririlio.live.FApplication;
import com.bririlio.live.chat.tim.TIMKit;
import com.bririlio.live.chat.tim.TIMKitCallBack;
import com.bririlio.live.meeting.manage.TRTCMeeting;
import com.bririlio.live.meeting.manage.TRTCMeetingCallback;
import com.bririlio.live.model.LoginResult;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.view.ILoginView;
import com.bririlio.live.view.ILogoutView;

/**
 * Login interface module
 */
public class LoginHelper {
    public final String TAG = getClass().getSimpleName();
    private static LoginHelper instance;

    //Callback of login
    private ILoginView loginView;
    // Callback when logout
    private ILogoutView logoutView;

    private String mCurrentAccount;

    private LoginResult loginResult;

    /**
     * Created lazily on first call; the second null check inside the lock stops two threads from
     * each creating an instance.
     */
    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    public void setLoginView(ILoginView loginView) {
        this.loginView = loginView;
    }

    public void setLogoutView(ILogoutView logoutView) {
        this.logoutView = logoutView;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    /**
     * @param account  Account number
     * @param password Password
     */
    public void login(final String account, final String password) {
        TIMKit.login(account, password, new TIMKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (loginView != null) {
                    loginView.onLoginSDKSuccess();
                    // Status 1 is announced only when a login view is set and the LoginResult
                    // exists and is not for a new user. New users, or calls with no view, skip it.
                    if (loginResult != null && !loginResult.getIsnew()) {
                        UserManager.getInstance().notifyStatusChange(1);
                    }
                }

                // The meeting and voice-room logins run after the chat login succeeds, whether or
                // not a login view is set.
                mCurrentAccount = account;
                initMeeting();
                initVoiceRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (loginView != null) {
                    loginView.onLoginSDKFailed(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Exit to return the login interface so only think about the landing interface.
     */
    public void logout() {
        // Clear all user information cached
        UserInfoDbManager.clear();
        // unInit
        TIMKit.unInit();
        // issue the logout event
        UserManager.getInstance().notifyStatusChange(2);

        // Cached data, chat SDK state and status 2 are all cleared or announced before this call,
        // so they happen even if logout then fails. mCurrentAccount is reset only on success.
        TIMKit.logout(new TIMKitCallBack() {
            @Override
            public void onSuccess(Object data) {

                mCurrentAccount = null;

                if (logoutView != null) {
                    logoutView.onLogoutSDKSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (logoutView != null) {
                    logoutView.onLogoutSDKFailed(errCode, errMsg);
                }
            }
        });
    }


    private void initMeeting() {
        //校验是否具备登录的必要条件
        if (UserManager.getInstance().getUserInfo() != null) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // The uid is turned into text by string concatenation. The same fixed number and IM
            // token are passed to the voice-room login, and this login's result is ignored.
            TRTCMeeting.sharedInstance(FApplication.getInstance()).login(1400502007, "" + userInfo.getUid(), userInfo.getImToken(), new TRTCMeetingCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                }
            });
        }
    }

    private void initVoiceRoom() {
        //校验是否具备登录的必要条件
        if (UserManager.getInstance().getUserInfo() != null) {

            UserInfo userInfo = UserManager.getInstance().getUserInfo();

            TRTCVoiceRoom voiceRoom = TRTCVoiceRoom.sharedInstance(FApplication.getInstance());
            voiceRoom.login(1400502007, "" + userInfo.getUid(), userInfo.getImToken(), new TRTCVoiceRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {

                    // Only a code of 0 goes on to set the profile, using the uid as text and the
                    // cached avatar; the profile result is ignored.
                    if (code == 0) {
                        // 登录成功
                        voiceRoom.setSelfProfile(userInfo.getUid() + "", userInfo.getAvatar(), new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                            }
                        });
                    }
                }
            });
        }
    }
}
