/*
 * Backs a user's home screen: it loads the profile, follows and unfollows that user, fetches a
 * meeting's detail and enters a meeting with an optional access code. Each request reports to
 * UserHomeActivity through getView(), checked for null in every callback. userinfo shows loading
 * itself and dismisses it on both its success and error paths, while meetingDetail and
 * meetingEnter dismiss it in onFinish.
 */
package com.bririlio.live.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.ui.UserHomeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class UserHomePresenter extends BasePresent<UserHomeActivity> {
    //用户信息
    public void userinfo(long uid) {
        // With no onFinish override in this request, each outcome branch below must dismiss the
        // loading shown here.
        if (getView() != null) {
            getView().showLoading();
        }
        OkGo.<HttpResponse<UserBean>>get(HttpApi.USER_INFO).params("uid", uid).execute(new HttpCallback<HttpResponse<UserBean>>() {
            @Override
            public void onSuccess(HttpResponse<UserBean> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    getView().userinfoSuccess(response.d);
                    // Dismissed after the view has received the profile, mirroring the error
                    // branch.
                    getView().dismissLoading();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (getView() != null) {
                    getView().userinfoFail();
                    getView().dismissLoading();
                }
            }
        });
    }

    public void follow(final long uid) {
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW).params("uid", uid).execute(new HttpCallback<HttpResponse<UserBean>>() {
            @Override
            public void onSuccess(HttpResponse<UserBean> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    // The uid is captured as final so the view knows which user the returned
                    // follow status belongs to.
                    getView().followSuccess(uid, response.d.getFollowStatus());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    public void unfollow(final long uid) {
        // The response body is Void, so only the captured uid is passed back to confirm the
        // unfollow.
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW).params("uid", uid).execute(new HttpCallback<HttpResponse<Void>>() {
            @Override
            public void onSuccess(HttpResponse<Void> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    getView().unfollowSuccess(uid);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    public void meetingDetail(int id) {
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL).params("id", id).execute(new HttpCallback<HttpResponse<MeetingBean>>() {
            @Override
            public void onSuccess(HttpResponse<MeetingBean> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    getView().getMeetingDetailSuccess(response.d);
                }
            }

            // Runs after success or failure, so loading ends even when the detail could not be
            // fetched.
            @Override
            public void onFinish() {
                super.onFinish();
                if (getView() != null) {
                    getView().dismissLoading();
                }
            }
        });
    }

    public void meetingEnter(String id, String psw, final MeetingBean model) {
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The code parameter is sent only for a non-empty password; otherwise the request carries
        // just the id.
        if (!StringUtils.isEmpty(psw)) {
            params.put("code", psw);
        }
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_ENTER).params(params).execute(new HttpCallback<HttpResponse<Void>>() {
            @Override
            public void onSuccess(HttpResponse<Void> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    // The caller's MeetingBean is returned untouched, since this response has no
                    // body to build one from.
                    getView().enterRoomSuccess(model);
                }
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
}
