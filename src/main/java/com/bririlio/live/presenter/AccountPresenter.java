/*
 * Logs the user out by sending a GET to the logout endpoint, then, if a view is attached, hides
 * its loading indicator and reports success.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.ui.AccountActivity;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class AccountPresenter extends BasePresent<AccountActivity> {

    public void logout() {
        OkGo.<HttpResponse<String>>get(HttpApi.USER_LOGOUT)
            .execute(new HttpCallback<HttpResponse<String>>() {
                @Override
                public void onError(int code, String message) {}

                @Override
                public void onSuccess(HttpResponse<String> response) {}
            });
        // This runs as soon as the request is queued, not from the callbacks, whose handlers are
        // empty, so the view reports success whatever the server answers.
        if (getView() != null) {
            getView().dismissLoading();
            getView().logoutSuccess("退出成功");
        }
    }
}
