/*
 * Drives a phone-number change in three calls. getCode requests an SMS code and starts the
 * countdown. authPhone posts a number with its code and hands the view the secret from the
 * response. bindNewPhone sends the new number, its code and a secret, then saves the number in the
 * stored user record. authPhone and bindNewPhone show loading before the request and hide it in
 * onFinish; their failures go through onBindFailure, while a failed code request stops the
 * countdown through getCodeFailure.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.entity.AuthPhoneBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.CodeBean;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.BindNewPhoneBaseActivity;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;

public class BindPhonePresenter extends BindBasePresenter<BindNewPhoneBaseActivity> {

    public void getCode(final String number, String deviceId,
                        Integer interfaceType,
                        Integer loginVersion) {
        // interfaceType and loginVersion are unboxed here, so passing null throws before any
        // request is made; ct carries the current time in milliseconds.
        OkGo.<HttpResponse<CodeBean>>post(HttpApi.SEND_SMS)
            .params("mobile", number)
            .params("deviceId", deviceId)
            .params("interfaceType", interfaceType.intValue())
            .params("loginVersion", loginVersion.intValue())
            .params("ct", System.currentTimeMillis())
            .execute(new HttpCallback<HttpResponse<CodeBean>>() {
                @Override
                public void onSuccess(HttpResponse<CodeBean> response) {
                    super.onSuccess(response);
                    // A missing body or smscode still counts as success: an empty string goes to
                    // the view and the countdown starts.
                    if(response.d != null && response.d.getSmscode() != null) {
                        getCodeSuccess(response.d.getSmscode());
                    } else {
                        getCodeSuccess("");
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    getCodeFailure(message);
                }
            });
    }

    public void authPhone(String number, String code) {
        // getView is called without a check, so a view must be attached when this is invoked.
        getView().showLoading();
        OkGo.<HttpResponse<AuthPhoneBean>>post(HttpApi.MOBILE_UPDATE_STEP1)
            .params("mobile", number)
            .params("smscode", code)
            .execute(new HttpCallback<HttpResponse<AuthPhoneBean>>() {
                @Override
                public void onSuccess(HttpResponse<AuthPhoneBean> response) {
                    super.onSuccess(response);
                    if (getView() == null) {
                        return;
                    }
                    // When a success has no body, authSuccess is not called, and the only visible
                    // change is onFinish hiding the loading indicator.
                    if (response.d == null) {
                        return;
                    }
                    getView().authSuccess(response.d.secret);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    onBindFailure(message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (getView() != null) {
                        getView().dismissLoading();
                    }
                }
            });
    }

    /**
     * The secret is sent along with the new number and its code; authPhone is where the view
     * receives a secret from the server.
     */
    public void bindNewPhone(final String number, String code, String secret) {
        getView().showLoading();
        OkGo.<HttpResponse<AuthPhoneBean>>post(HttpApi.MOBILE_UPDATE_STEP2)
            .params("mobile", number)
            .params("smscode", code)
            .params("secret", secret)
            .execute(new HttpCallback<HttpResponse<AuthPhoneBean>>() {
                @Override
                public void onSuccess(HttpResponse<AuthPhoneBean> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        // The number is written to the stored record before bindSuccess, so the
                        // record already holds it when the view is notified.
                        UserInfo userInfo = UserInfoDbManager.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setMobile(number);
                            UserInfoDbManager.saveUserInfo(userInfo);
                        }
                        getView().bindSuccess();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    onBindFailure(message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (getView() != null) {
                        getView().dismissLoading();
                    }
                }
            });
    }

    public void getCodeSuccess(String content) {
        startTiming();
        if (getView() != null) {
            getView().getCodeSuccess(content);
        }
    }

    public void getCodeFailure(String msg) {
        cancelTiming();
        if (getView() != null) {
            refreshCodeContent(null, true);
            getView().onError(msg);
        }
    }

    /**
     * Reports a failed authPhone or bindNewPhone by hiding loading and showing the message; unlike
     * getCodeFailure, it leaves the countdown alone.
     */
    public void onBindFailure(String msg) {
        if (getView() != null) {
            getView().dismissLoading();
            getView().onError(msg);
        }
    }

    @Override
    public void refreshCodeContent(String str, boolean isFinish) {
        getView().refreshCodeContent(str, isFinish);
    }
}
