/*
 * Sends four meeting-room actions to the server as GET requests through OkGo: stop, enter, send
 * message and invite. Only stop and invite report to the view. Stop calls meetingStopSuccess on
 * success. Invite shows loading from start to finish and passes the InviteBean on success. Enter
 * and send message give the view no feedback, and their error callbacks do nothing. Each request
 * stands alone, with no state shared between calls.
 */
package com.bririlio.live.meeting.mvp.presenter;

import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.meeting.entity.MeetingResourceBean;
import com.bririlio.live.meeting.mvp.contract.MeetingRoomContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class MeetingRoomPresenter extends BasePresent<MeetingRoomContract.View> implements MeetingRoomContract.Presenter {

    @Override
    public void meetingStop(String meetingId) {
        OkGo.<HttpResponse<List<MeetingResourceBean>>>get(HttpApi.MEETING_STOP)
                .params("id", meetingId)
                .execute(new HttpCallback<HttpResponse<List<MeetingResourceBean>>>() {
                             @Override
                             public void onSuccess(HttpResponse<List<MeetingResourceBean>> response) {
                                 super.onSuccess(response);
                                 if (getView() != null) {
                                     getView().meetingStopSuccess();
                                 }
                             }

                             @Override
                             public void onError(int error_code, String msg) {
                                 super.onError(error_code, msg);
                             }
                         }
                );
    }


    /**
     * Sends the enter request for a meeting id. onSuccess only defers to the base callback and
     * onError is empty, so neither the caller nor the view learns the outcome.
     */
    public void meetingEnter(String meetingId) {
        OkGo.<HttpResponse<List<MeetingResourceBean>>>get(HttpApi.MEETING_ENTER)
                .params("id", meetingId)
                .params("code", "")
                .execute(new HttpCallback<HttpResponse<List<MeetingResourceBean>>>() {
                             @Override
                             public void onSuccess(HttpResponse<List<MeetingResourceBean>> response) {
                                 super.onSuccess(response);
                             }

                             @Override
                             public void onError(int error_code, String msg) {
                             }
                         }
                );
    }


    /**
     * Unlike meetingStop and meetingEnter, this method takes the meeting id as an int, and the
     * message text goes as msg. As with meetingEnter, the outcome is not passed on.
     */
    public void meetingSendMsg(int meetingId, String msg) {
        OkGo.<HttpResponse<List<MeetingResourceBean>>>get(HttpApi.MEETING_SEND_MSG)
                .params("id", meetingId)
                .params("msg", msg)
                .execute(new HttpCallback<HttpResponse<List<MeetingResourceBean>>>() {
                             @Override
                             public void onSuccess(HttpResponse<List<MeetingResourceBean>> response) {
                                 super.onSuccess(response);
                             }

                             @Override
                             public void onError(int error_code, String msg) {
                             }
                         }
                );
    }


    /**
     * Sends an invite for the given id and meetingRole. Loading is shown in onStart and cleared in
     * onFinish, which runs after success or failure. onSuccess also clears it before handing over
     * the InviteBean.
     */
    public void meetingInvite(int id, int meetingRole) {
        OkGo.<HttpResponse<InviteBean>>get(HttpApi.MEETING_INVITE)
                .params("id", id)
                .params("meetingRole", meetingRole)
                .execute(new HttpCallback<HttpResponse<InviteBean>>() {
                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 if (getView() != null) {
                                     getView().dismissLoading();
                                 }
                             }

                             @Override
                             public void onStart(Request<HttpResponse<InviteBean>, ? extends Request> request) {
                                 super.onStart(request);
                                 if (getView() != null) {
                                     getView().showLoading();
                                 }
                             }

                             @Override
                             public void onSuccess(HttpResponse<InviteBean> inviteBeanHttpResponse) {
                                 super.onSuccess(inviteBeanHttpResponse);
                                 if (getView()!=null){
                                     getView().dismissLoading();
                                     // Only success reaches the view; onError passes errors to the
                                     // base callback, and the view only clears the loading state.
                                     getView().meetingInviteSuccess(inviteBeanHttpResponse.d);
                                 }
                             }

                             @Override
                             public void onError(int error_code, String msg) {
                                 super.onError(error_code, msg);
                             }
                         }
                );
    }


}
