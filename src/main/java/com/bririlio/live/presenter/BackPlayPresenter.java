/*
 * Fetches the data behind a meeting playback screen over HTTP with OkGo and hands each result to
 * the attached BackPlayContract view: paged meeting messages, paged related meetings, details for
 * a list of users, follow and unfollow actions, and a meeting invite. Each method builds one
 * request with an HttpCallback whose handlers first call the base handler, then check that a view
 * is still attached before touching it, because a response can arrive after the view has gone.
 * Only the user-list and invite requests drive a loading indicator, showing it in onStart and
 * hiding it in onFinish.
 */
package com.bririlio.live.presenter;

import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.contract.BackPlayContract;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.meeting.entity.MeetingMesageTextBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class BackPlayPresenter extends BasePresent<BackPlayContract.View> implements BackPlayContract.Presenter {

    /**
     * Requests one page of messages for the meeting, sending page and limit as given; the view
     * receives the paged wrapper from the response's d field unchanged.
     */
    public void getMeetingMsgList(String meetingId, int page, int limit) {
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingMesageTextBean>>>get(HttpApi.MEETING_MSG_LIST)
            .params("id", meetingId)
            .params("limit", limit)
            .params("page", page)
            .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingMesageTextBean>>>() {
                @Override
                public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingMesageTextBean>> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        getView().getListSuccess(response.d);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Errors are left to the base handler, and the view receives no callback for a
                    // failed page.
                    super.onError(code, message);
                }
            });
    }


    /**
     * Uses the same paging parameters as the message list, but for meetings related to the given
     * one, and delivers them through getMeetingListSuccess.
     */
    public void getMeetingRelatedList(String meetingId, int page, int limit) {
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingBean>>>get(HttpApi.MEETING_RELATED_LIST)
            .params("id", meetingId)
            .params("limit", limit)
            .params("page", page)
            .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingBean>>>() {
                @Override
                public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingBean>> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        getView().getMeetingListSuccess(response.d);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                }
            });
    }

    /**
     * Looks up several users in one request by sending every uid as a repeated uidArray parameter;
     * for users with uids 3 and 7 the query carries uidArray twice, once for each value.
     */
    public void getUserInfoList(List<UserBean> userBeans) {
        HttpParams params = new HttpParams();
        // A null or empty list returns before any request is made, so the view neither shows
        // loading nor receives a result.
        if (CollectionUtils.isEmpty(userBeans)) {
            return;
        }
        for (int i = 0; i < userBeans.size(); i++) {
            // append each uid instead of replacing the previous one
            params.put("uidArray", userBeans.get(i).getUid(), false);
        }

        OkGo.<HttpResponse<List<UserBean>>>get(HttpApi.U_LIST)
            .params(params)
            .execute(new HttpCallback<HttpResponse<List<UserBean>>>() {
                @Override
                public void onSuccess(HttpResponse<List<UserBean>> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        // Loading is hidden here before the list is delivered, and again in
                        // onFinish.
                        getView().dismissLoading();
                        getView().getUserInfoListSuccess(response.d);
                    }
                }

                @Override
                public void onStart(Request<HttpResponse<List<UserBean>>, ? extends Request> request) {
                    super.onStart(request);
                    if (getView() != null) {
                        getView().showLoading();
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

    /**
     * Follows a user with a PUT; uid is final so the callback can report which user the result
     * belongs to, together with the follow status the server returns.
     */
    public void follow(final long uid) {
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW)
            .params("uid", uid)
            .execute(new HttpCallback<HttpResponse<UserBean>>() {
                @Override
                public void onSuccess(HttpResponse<UserBean> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        getView().followSuccess(
                            uid,
                            response.d.getFollowStatus()
                        );
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                }
            });
    }

    /**
     * The unfollow response has no body, so the view learns only the uid captured when the request
     * was made.
     */
    public void unfollow(final long uid) {
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW)
            .params("uid", uid)
            .execute(new HttpCallback<HttpResponse<Void>>() {
                @Override
                public void onSuccess(HttpResponse<Void> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        getView().unfollowSuccess(uid);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                }
            });
    }

    /**
     * Asks the server for an invite to the meeting in the given role, with loading shown for the
     * length of the request.
     */
    public void meetingInvite(int meetingId, int meetingRole) {
        OkGo.<HttpResponse<InviteBean>>get(HttpApi.MEETING_INVITE)
            .params("id", meetingId)
            .params("meetingRole", meetingRole)
            .execute(new HttpCallback<HttpResponse<InviteBean>>() {
                @Override
                public void onSuccess(HttpResponse<InviteBean> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        getView().dismissLoading();
                        getView().meetingInviteSuccess(response.d);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                }

                @Override
                public void onStart(Request<HttpResponse<InviteBean>, ? extends Request> request) {
                    super.onStart(request);
                    if (getView() != null) {
                        getView().showLoading();
                    }
                }

                // onFinish hides loading even when the request failed, since onError here only
                // defers to the base handler.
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
