/*
 * Drives a two-step email change. Step one posts the email to request a code and starts the
 * countdown. Step two posts the email with the code and, on success, stores the new email in the
 * saved user record before telling the view. Countdown ticks from the base class reach the view
 * through refreshCodeContent.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.entity.AuthPhoneBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.BindNewEmailActivity;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;

public class BindEmailPresenter extends BindBasePresenter<BindNewEmailActivity> {

    public void bindEmailSendCode(String email) {
        OkGo.<HttpResponse<AuthPhoneBean>>post(HttpApi.EMAIL_UPDATE_STEP1)
            .params("email", email)
            .execute(new HttpCallback<HttpResponse<AuthPhoneBean>>() {
                @Override
                public void onSuccess(HttpResponse<AuthPhoneBean> response) {
                    super.onSuccess(response);
                    // With no view attached or no response body, an empty string is passed
                    // instead, so the countdown still starts; the base handler stops it on its
                    // next tick if no view is attached.
                    if (getView() != null && response.d != null) {
                        getCodeSuccess(response.d.secret);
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

    public void bindEmail(final String email, String code) {
        OkGo.<HttpResponse<AuthPhoneBean>>post(HttpApi.EMAIL_UPDATE_STEP2)
            .params("email", email)
            .params("code", code)
            .execute(new HttpCallback<HttpResponse<AuthPhoneBean>>() {
                @Override
                public void onSuccess(HttpResponse<AuthPhoneBean> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        // The saved record is updated only when one exists; the view is told of
                        // success in either case.
                        UserInfo userInfo = UserInfoDbManager.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setEmail(email);
                            UserInfoDbManager.saveUserInfo(userInfo);
                        }
                        getView().bindEmailSuccess();
                    }
                }
            });
    }

    public void getCodeSuccess(String content) {
        startTiming();
        if(getView() != null) {
            getView().getCodeSuccess(content);
        }
    }

    public void getCodeFailure(String msg) {
        // Stops any running countdown, then, if a view is attached, shows the finished state and
        // the error message.
        cancelTiming();
        if(getView() != null) {
            refreshCodeContent(null, true);
            getView().onError(msg);
        }
    }

    @Override
    public void refreshCodeContent(String str, boolean isFinish) {
        getView().refreshCodeContent(str, isFinish);
    }
}
