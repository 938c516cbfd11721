/*
 * Base OkGo callback for typed responses. It adds the saved access token to each request, converts
 * the body into the subclass's type argument, and routes the server's "c" code to either
 * onSuccess(T) or onError(int, String). Transport failures and unreadable bodies end in the same
 * onError, whose default shows a toast.
 */
package com.bririlio.live.http;

import android.text.TextUtils;

import com.bririlio.live.FApplication;
import com.bririlio.live.LoginEvent;
import com.bririlio.live.R;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.http.ResponseConvert;
import com.ixrotec.common.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 配置全局http请求
 */
public abstract class HttpCallback<T> extends AbsCallback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The header is added only when a user is cached and the token is non-empty; otherwise the
        // request goes out without Authorization.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
            request.headers("Authorization", userInfo.getAccessToken());
        }
    }

    @Override
    public final void onSuccess(Response<T> response) {
        if (response != null) {
            if (response.body() != null) {
                // T must be a HttpResponse type, because the body is cast here without a check.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    if (httpResponse.c == HttpApi.SUCCESS) {
                        onSuccess(response.body());
                    } else if (httpResponse.c == HttpApi.TOKENISM) {
                        EventBus.getDefault().post(LoginEvent.TOKENISM);
                        onError(httpResponse.c, TextUtils.isEmpty(httpResponse.m) ? FApplication.getInstance().getString(R.string.net_error) : httpResponse.m);
                    } else {
                        onError(httpResponse.c, TextUtils.isEmpty(httpResponse.m) ? FApplication.getInstance().getString(R.string.net_error) : httpResponse.m);
                    }
                    return;
                }
            }
        }

        //异常结果返回统一错误

        onError(HttpApi.ERROR, FApplication.getInstance().getString(R.string.net_error));


    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {

        // Reads T from the generic superclass, so this works only for a subclass that names a
        // concrete type, such as an anonymous new HttpCallback<Foo>() {}.
        ParameterizedType parameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();
        Type type = parameterizedType.getActualTypeArguments()[0];

        //响应解析
        ResponseConvert<T> responseConvert = new ResponseConvert<>(type);
        return responseConvert.convertResponse(response);

    }

    @Override
    public final void onError(Response<T> response) {
        super.onError(response);
        if (response != null) {
            // Here the code is the HTTP response code from OkGo's response, not the server's "c"
            // field.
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
    }

    /**
     * 网络请求结果，成功返回
     */
    public void onSuccess(T data) {

    }
}
