/*
 * Serves the main activity with several independent requests: resolving an invite code into one of
 * three typed payloads, loading and entering a meeting, a follow call, and refreshing the stored
 * user's type and certification status. Invite lookups also clear the invite parameters kept in
 * SPStaticUtils preferences, on success and on error alike. Loading indicators follow the request
 * lifecycle, shown in onStart and dismissed in onFinish. Every callback that touches the view
 * first checks that getView() is not null. The user refresh writes to UserInfoDbManager and then
 * posts a CertStatusUpdateEvent on the default EventBus.
 */
package com.bririlio.live.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.FApplication;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.entity.CodeToData;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.event.CertStatusUpdateEvent;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.LoginResult;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresent<MainActivity> {

    public void loadInfoByCode(String code) {
        // The body is left untyped as Object because its shape depends on the code's prefix, which
        // is only examined after the response arrives.
        OkGo.<HttpResponse<Object>>get(HttpApi.INVITE_CODE2DATA)
                .params("code", code)
                .execute(new HttpCallback<HttpResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> data) {
                        super.onSuccess(data);
                        //使用完数据后立即清空数据[可能不必要]
                        cleanInvite();
                        if (getView() == null || data == null || data.d == null)
                            return;
                        getView().dismissLoading();

                        // The code's prefix, compared with string resources, picks the payload
                        // type. The three checks are independent ifs, and a code that matches none
                        // of them gets nothing beyond dismissLoading.
                        if (code.startsWith(FApplication.getInstance().getResources().getString(R.string.invite_typea))) {
                            // The generic Object body is serialised back to a JSON string and
                            // parsed again into the concrete bean through a TypeReference.
                            CodeToData.InviteABean inviteData = JSON.parseObject(JSONObject.toJSONString(data.d), new TypeReference<CodeToData.InviteABean>() {
                            });
                            getView().loadDataInfoSuccess(inviteData, code);
                        }
                        if (code.startsWith(FApplication.getInstance().getResources().getString(R.string.invite_typeb))) {
                            CodeToData.InviteBBean inviteData = JSON.parseObject(JSONObject.toJSONString(data.d), new TypeReference<CodeToData.InviteBBean>() {
                            });
                            getView().loadLiveInfoSuccess(inviteData, code);
                        }
                        if (code.startsWith(FApplication.getInstance().getResources().getString(R.string.invite_typec))) {
                            CodeToData.InviteCBean inviteData = JSON.parseObject(JSONObject.toJSONString(data.d), new TypeReference<CodeToData.InviteCBean>() {
                            });
                            getView().loadLiveInfoFinishSuccess(inviteData, code);
                        }
                    }

                    // Only the stored invite is cleared here; the view is neither informed nor has
                    // its loading dismissed.
                    @Override
                    public void onError(int code, String msg) {
                        //获取失败后立即清空数据[可能不必要]
                        cleanInvite();
                    }
                });
    }

    public void meetingDetail(int id) {
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL)
                .params("id", id)
                .execute(new HttpCallback<HttpResponse<MeetingBean>>() {
                    @Override
                    public void onStart(Request<HttpResponse<MeetingBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (getView() != null) {
                            // Loading appears in onStart, before the request is sent, and is
                            // dismissed again on every outcome.
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<MeetingBean> data) {
                        super.onSuccess(data);
                        if (getView() != null) {
                            getView().dismissLoading();
                            // A null body still dismisses loading but forwards nothing to the
                            // view.
                            if (data.d != null) {
                                getView().getMeetingDetailSuccess(data.d);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so dismissing here covers every
                        // outcome of the request.
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }
                });
    }

    public void simpleFollow(long fansId, int follow) {
        HttpParams params = new HttpParams();
        // The false argument to HttpParams.put appends the value instead of replacing an existing
        // "uid" entry; on this freshly built HttpParams both behave the same.
        params.put("uid", fansId, false);
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW)
                .params(params)
                .execute(new HttpCallback<HttpResponse<UserBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserBean> data) {
                        super.onSuccess(data);
                        if (getView() != null) {

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    public void userGet() {
        HttpParams params = new HttpParams();
        // The request carries an empty parameter set.
        OkGo.<HttpResponse<LoginResult.InfoBean>>get(HttpApi.USER_GET)
                .params(params)
                .execute(new HttpCallback<HttpResponse<LoginResult.InfoBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<LoginResult.InfoBean> data) {
                        super.onSuccess(data);
                        if (data.d != null) {
                            // Only the user type and certification status are copied into the
                            // stored UserInfo, leaving its other fields as they were. The save
                            // comes before the event, so subscribers that re-read the store see
                            // the new values.
                            UserInfo userInfo = UserInfoDbManager.getUserInfo();
                            userInfo.setUserType(data.d.getUserType());
                            userInfo.setCertStatus(data.d.getCertStatus());
                            UserInfoDbManager.saveUserInfo(userInfo);
                            EventBus.getDefault().post(new CertStatusUpdateEvent());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    public void meetingEnter(String mid, String password, MeetingBean model) {
        HttpParams params = new HttpParams();
        params.put("id", mid);
        // StringUtils.isEmpty treats null and "" alike, so the "code" parameter is sent only for a
        // non-empty password.
        if (!StringUtils.isEmpty(password)) {
            params.put("code", password);
        }
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_ENTER).params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> data) {
                        super.onSuccess(data);
                        if (getView() != null) {
                            // The response carries no body, so the view receives the MeetingBean
                            // the caller passed in.
                            getView().enterRoomSuccess(model);
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // There is no onError override, so on failure the view only gets its
                        // loading dismissed here.
                        super.onFinish();
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }

                });
    }

    /**
     * Clears the invite parameters recorded from an install or wake-up, first noting in
     * WAKE_FROM_INSTALL whether an install code was present.
     */
    private void cleanInvite() {
        //清除邀请参数，来自install时记下标记
        if (!TextUtils.isEmpty(Utils.getOpenInstallOrWakeUpPrams(Utils.OPENKEY_CODE, XConf.OPENINSTALL))) {
            SPStaticUtils.put(XConf.WAKE_FROM_INSTALL, true);
        }
        // Both keys are overwritten with "" rather than removed.
        SPStaticUtils.put(XConf.OPENWAKEUP, "");
        SPStaticUtils.put(XConf.OPENINSTALL, "");
    }
}
