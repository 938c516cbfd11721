/*
 * Reads and writes per-user settings for the settings activity, which it uses directly as its view
 * type rather than through a contract interface. Reading shows and clears a loading state. Writing
 * reports a true or false outcome for each key.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.entity.UserConfigEntity;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.ui.SettingActivity;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class SettingPresenter extends BasePresent<SettingActivity> {

    /**
     * Loading is dismissed in both onSuccess and onError rather than in onFinish. On error the
     * view receives null in place of a config, so there a null result means the read failed.
     */
    public void getUserConfig() {
        if (getView() != null) {
            getView().showLoading();
        }
        OkGo.<HttpResponse<UserConfigEntity>>get(HttpApi.USER_CONFIG_GET)
                .execute(new HttpCallback<HttpResponse<UserConfigEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserConfigEntity> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().getUserConfigResult(response.d);
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (getView() != null) {
                            getView().getUserConfigResult(null);
                            getView().dismissLoading();
                        }
                    }

                });
    }

    /**
     * The key itself becomes the parameter name, so key "k" with value true sends k=true. Success
     * and failure each echo that key back with true or false. No loading state is shown for this
     * write.
     */
    public void updateUserConfig(String key, boolean value) {
        OkGo.<HttpResponse<Void>>put(HttpApi.USER_CONFIG_UPDATE)
                .params(key, value)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        if (getView() != null) {
                            getView().updateUserConfigResult(key, true);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (getView() != null) {
                            getView().updateUserConfigResult(key, false);
                        }
                    }
                });
    }
}
