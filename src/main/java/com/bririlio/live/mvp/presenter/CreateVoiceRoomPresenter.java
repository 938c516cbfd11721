/*
 * Sends a create-meeting POST for a voice room and hands the resulting CreateMeetingBean to the
 * attached view. createVoiceRoom shows the loading indicator, builds form parameters from the
 * content, each speaker's uid and the optional verify code and start time, then posts them; the
 * success callback forwards the result and onFinish hides the indicator.
 */
package com.bririlio.live.mvp.presenter;

import android.text.TextUtils;

import com.bririlio.live.entity.CreateMeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.mvp.contract.CreateVoiceRoomContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class CreateVoiceRoomPresenter extends BasePresent<CreateVoiceRoomContract.View> implements CreateVoiceRoomContract.Presenter {
    @Override
    public void createVoiceRoom(String content, String verifyCode, String mayStartTime, List<MeetingUserBean> meetingUserBeanList) {
        // getView() is not null-checked here, so this must only be called while a view is
        // attached.
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("type", 0);
        params.put("content", content);
        // A null speaker list sends no spearkerArray entries at all rather than failing.
        if (meetingUserBeanList != null) {
            for (int i = 0; i < meetingUserBeanList.size(); i++) {
                // speakers are appended, not replaced, so every uid is sent
                params.put("spearkerArray", meetingUserBeanList.get(i).uid, false);
            }
        }
        // Null or empty verify code and start time are left out of the request instead of being
        // sent blank.
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", verifyCode);
        }
        if (!TextUtils.isEmpty(mayStartTime)) {
            params.put("mayStartTime", mayStartTime);
        }

        // The user limit is fixed at 30 and cannot be set by the caller.
        params.put("userLimit", 30);

        OkGo.<HttpResponse<CreateMeetingBean>>post(HttpApi.MEETING_CREATE).params(params).execute(new HttpCallback<HttpResponse<CreateMeetingBean>>() {
            @Override
            public void onSuccess(HttpResponse<CreateMeetingBean> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    // response.d is passed on as received, without a null check.
                    getView().createVoiceRoomSuccess(response.d);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The view can be gone by the time the request ends, so every callback checks
                // getView() first; hiding the indicator in onFinish closes it whether the post
                // succeeded or failed.
                if (getView() != null) {
                    getView().dismissLoading();
                }
            }
        });
    }
}
