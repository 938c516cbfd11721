/*
 * Handles phone login: requesting an SMS code behind a resend countdown, then logging in with
 * phone and code and completing a second login through LoginHelper. The countdown is a
 * java.util.Timer that ticks on its own thread and posts messages to mHandler. mHandler decrements
 * mMaxCodeTime and refreshes the view's code text on the thread of the Looper it was created with.
 * startTiming, cancelTiming and mHandler share that counter. As in the access-token flow, the HTTP
 * result is saved, LoginHelper gets this presenter as its ILoginView, and the activity sees
 * success only through onLoginSDKSuccess.
 */
package com.bririlio.live.presenter;

import android.os.Handler;
import android.os.Message;

import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.LoginHelper;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.CodeBean;
import com.bririlio.live.model.LoginResult;
import com.bririlio.live.ui.MobileLoginActivity;
import com.bririlio.live.view.ILoginView;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.logger.KLog;
import com.ixrotec.common.mvp.BasePresent;

import java.util.Timer;
import java.util.TimerTask;

public class MobileLoginPresenter extends BasePresent<MobileLoginActivity> implements ILoginView {

    /**
     * Whatever this starts at, startTiming calls cancelTiming first, which sets it to 60, so each
     * countdown begins from 60.
     */
    private int mMaxCodeTime = 6;
    private TimerTask mCodeTask;
    private Timer mCodeTimer;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The counter is decremented before it is shown. Starting from 60, the first tick
            // shows "59", and the sixtieth tick reaches 0, which passes null text, resets to 60
            // and stops the timer.
            mMaxCodeTime--;
            if (mMaxCodeTime > 0) {
                getView().refreshCodeContent(String.valueOf(mMaxCodeTime), true);
            } else {
                getView().refreshCodeContent(null, true);
                mMaxCodeTime = 60;
                cancelTiming();
            }
        }
    };

    public void cancelTiming() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
        // Resetting here lets any later start count down from 60 again.
        mMaxCodeTime = 60;
    }

    public void startTiming() {
        // Cancelling first means a repeated call cannot leave an older Timer running alongside the
        // new one.
        cancelTiming();
        mCodeTimer = new Timer();
        mCodeTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };
        // The first tick comes after 100 ms and then one every 1000 ms, so the first number
        // appears almost at once.
        mCodeTimer.schedule(mCodeTask, 100, 1000);
    }


    public void getCode(String phone, String deviceId, Integer interfaceType, Integer loginVersion) {
        // The countdown starts before the request is sent; getCodeFailure stops it if the request
        // fails.
        startTiming();
        OkGo.<HttpResponse<CodeBean>>post(HttpApi.SEND_SMS)
                .params("mobile", phone)
                .params("deviceId", deviceId)
                .params("interfaceType", interfaceType.intValue())
                .params("loginVersion", loginVersion.intValue())
                .params("ct", System.currentTimeMillis())
                .execute(new HttpCallback<HttpResponse<CodeBean>>() {

                    @Override
                    public void onSuccess(HttpResponse<CodeBean> data) {
                        super.onSuccess(data);
                        // A missing body or a missing code still counts as success and is reported
                        // with "" instead of null.
                        if (data.d != null && data.d.getSmscode() != null) {
                            getCodeSuccess(data.d.getSmscode());
                        } else {
                            getCodeSuccess("");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getCodeFailure(msg);
                    }
                });
    }

    public void getCodeSuccess(String code) {
        if (getView() != null) {
            getView().getCodeSuccess(code);
        }
    }

    public void getCodeFailure(String error) {
        // The countdown is stopped and the counter reset to 60 before the view's code text is
        // restored with null.
        cancelTiming();
        if (getView() != null) {
            getView().refreshCodeContent(null, true);
            getView().onError(error);
        }
    }


    public void login(String phone, String code, String deviceId, String inviteCode) {
        KLog.t(TAG).d("in login, mobile : " + phone + ", code : " + code);
        if (getView() != null) {
            // Loading is shown before the request. It is dismissed by onLoginFailure or by the
            // second-stage callbacks, not by the HTTP success path.
            getView().showLoading();
        }
        OkGo.<HttpResponse<LoginResult>>post(HttpApi.LOGIN)
                .params("mobile", phone)
                .params("smscode", code)
                .params("deviceId", deviceId)
                .params("inviteCode", inviteCode)
                .execute(new HttpCallback<HttpResponse<LoginResult>>() {

                    @Override
                    public void onSuccess(HttpResponse<LoginResult> data) {
                        LoginResult result = data.d;
                        //登录成功后完成信息存储操作
                        UserInfoDbManager.save(result);
                        // The result is saved before the second stage starts, so the stored user
                        // info exists even if that stage fails.
                        onLoginSuccess(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onLoginFailure(msg);
                    }
                });
    }

    public void onLoginSuccess(LoginResult result) {
        LoginHelper.getInstance().setLoginResult(result);
        LoginHelper.getInstance().setLoginView(this);
        // Concatenating with "" turns the uid into a String, for example 1024 becomes "1024",
        // which is passed with the IM token.
        LoginHelper.getInstance().login(result.getUid() + "", result.getImToken());
    }

    public void onLoginFailure(String error) {
        if (getView() != null) {
            // 登录失败
            getView().dismissLoading();
            getView().loginFailure(error);
        }
    }

    @Override
    public void onLoginSDKSuccess() {
        KLog.t(TAG).d("tim sdk login success====>");
        // 登录成功
        if (getView() != null) {
            // The result comes from LoginHelper, where onLoginSuccess stored it.
            getView().loginSuccess(LoginHelper.getInstance().getLoginResult());
            getView().dismissLoading();
        }
    }

    @Override
    public void onLoginSDKFailed(int errorCode, String errorMsg) {
        KLog.t(TAG).d("tim sdk login error====>" + errorCode + "======>" + errorMsg);
        if (getView() != null) { // 登录失败
            getView().dismissLoading();
            // errorCode and errorMsg are only logged; the user sees a fixed network-error message.
            getView().loginFailure("网络异常，请稍后再试");
        }
    }
}
