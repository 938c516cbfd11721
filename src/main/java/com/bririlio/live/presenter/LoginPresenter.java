/*
 * Signs a user in in two stages: an HTTP login with an access token, then a second login through
 * LoginHelper using the returned uid and IM token. The server result is stored through
 * UserInfoDbManager and also kept in LoginHelper. The presenter registers itself as LoginHelper's
 * ILoginView, whose onLoginSDKSuccess and onLoginSDKFailed report the second stage. The activity
 * hears of success only after that second stage, never from the HTTP response alone.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.FApplication;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.LoginHelper;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.LoginResult;
import com.bririlio.live.ui.LoginActivity;
import com.bririlio.live.utils.Utils;
import com.bririlio.live.view.ILoginView;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.logger.KLog;
import com.ixrotec.common.mvp.BasePresent;

public class LoginPresenter extends BasePresent<LoginActivity> implements ILoginView {

    public void login(String accessToken) {
        OkGo.<HttpResponse<LoginResult>>post(HttpApi.USER_XLOGIN).params("accessToken", accessToken)
                .params("deviceId", Utils.getIMEI(FApplication.getInstance()))//使用IMEI作为设备号
                .params("deviceType", 1)//android固定为1
                .params("os", "android")
                .execute(new HttpCallback<HttpResponse<LoginResult>>() {

                    @Override
                    public void onSuccess(HttpResponse<LoginResult> data) {
                        LoginResult result = data.d;
                        //登录成功后完成信息存储操作
                        UserInfoDbManager.save(result);

                        //继续登录IM
                        onLoginSuccess(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        //登录失败的处理
                        onLoginFailure(msg);
                    }
                });
    }

    public void onLoginSuccess(LoginResult result) {
        LoginHelper.getInstance().setLoginResult(result);
        LoginHelper.getInstance().setLoginView(this);
        // Concatenating with "" turns the uid into a String, for example 1024 becomes "1024"; it
        // is sent with the IM token from the same result.
        LoginHelper.getInstance().login(result.getUid() + "", result.getImToken());
    }

    public void onLoginFailure(String error) {
        if (getView() != null) {
            // 登录失败
            getView().loginFailure(error);
        }
    }


    @Override
    public void onLoginSDKSuccess() {
        KLog.t(TAG).d("tim sdk login success====>");
        // 登录成功
        if (getView() != null) {
            // The result is read back from LoginHelper, where onLoginSuccess put it, rather than
            // from a copy kept in this presenter.
            getView().loginSuccess(LoginHelper.getInstance().getLoginResult());
            getView().dismissLoading();
        }
    }

    @Override
    public void onLoginSDKFailed(int errorCode, String errorMsg) {
        KLog.t(TAG).d("tim sdk login error====>" + errorCode + "======>" + errorMsg);
        if (getView() != null) { // 登录失败
            getView().dismissLoading();
            // The error code and message are only logged; the user sees a fixed network-error
            // message instead.
            getView().loginFailure("网络异常，请稍后再试");
        }
    }
}
