/*
 * String-based variant of HttpCallback. It adds the same Authorization header, parses the raw body
 * as JSON itself, and passes the "d" field as a string to onSuccess(String) when "c" equals
 * SUCCESS. Other codes, a missing "c", non-JSON text and transport failures all go to onError(int,
 * String). The default onSuccess and onError both end by calling finish(), the hook subclasses use
 * for work after either outcome.
 */
package com.bririlio.live.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bririlio.live.FApplication;
import com.bririlio.live.LoginEvent;
import com.bririlio.live.R;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 配置全局http请求
 */
public abstract class HttpJsonCallback extends StringCallback {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
            request.headers("Authorization", userInfo.getAccessToken());
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            if (response.body() != null) {
                String string = response.body();

                if (!TextUtils.isEmpty(string)) {

                    // A body without a numeric "c", or one that is not JSON, gets the unified
                    // error below.
                    JSONObject jsonObject = null;
                    Integer code = null;
                    try {
                        HttpResponse httpResponse = new Gson().fromJson(string, HttpResponse.class);

                        jsonObject = JSONObject.parseObject(string);

                        // Bad JSON throws into the catch, and an absent "c" gives null; both lead
                        // to the unified error below.
                        code = jsonObject == null ? null : jsonObject.getInteger("c");
                    } catch (RuntimeException e) {
                        code = null;
                    }
                    if (code == null) {
                        onError(HttpApi.ERROR, FApplication.getInstance().getString(R.string.net_error));
                        return;
                    }

                    int c = code;
                    String m = jsonObject.getString("m");

                    if (c == HttpApi.SUCCESS) {
                        // Example: a body of {"c":0,"d":{"id":1}} delivers the text {"id":1} to
                        // onSuccess, while a missing "d" delivers null.
                        onSuccess(jsonObject.getString("d"));
                    } else if (c == HttpApi.TOKENISM) {
                        EventBus.getDefault().post(LoginEvent.TOKENISM);
                        onError(c, TextUtils.isEmpty(m) ? FApplication.getInstance().getString(R.string.net_error) : m);
                    } else {
                        onError(c, TextUtils.isEmpty(m) ? FApplication.getInstance().getString(R.string.net_error) : m);
                    }
                    return;
                }
            }
        }
        //异常结果返回统一错误

        onError(HttpApi.ERROR, FApplication.getInstance().getString(R.string.net_error));

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (response != null) {
            // If OkGo passes a null response, no onError(int, String) runs and finish() is not
            // called.
            onError(response.code(), TextUtils.isEmpty(response.message()) ? FApplication.getInstance().getString(R.string.net_error) : response.message());
        }
    }

    /**
     * 处理错误返回信息
     *
     * @param info 错误信息
     */
    public void onError(int code, String info) {
        ToastUtils.showToast(info);

        // A subclass that overrides onError or onSuccess without calling super skips this finish()
        // call.
        finish();
    }

    /**
     * 网络请求结果，成功返回
     */
    public void onSuccess(String data) {

        finish();

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Empty hook run after the default success or error handling; it is separate from OkGo's
     * onFinish above.
     */
    public void finish() {

    }
}
