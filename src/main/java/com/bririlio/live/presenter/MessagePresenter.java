/*
 * Fetches one meeting's details for the message screen and hands them to the activity, then
 * dismisses the activity's loading indicator once the request ends.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.ui.MessageActivity;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class MessagePresenter extends BasePresent<MessageActivity> {

    public void meetingDetail(int id){
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL)
                .params("id",id)
                .execute(new HttpCallback<HttpResponse<MeetingBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<MeetingBean> data) {
                        super.onSuccess(data);
                        if (getView() != null) {
                            // data.d is forwarded without a null check, so the activity receives
                            // null when the body is missing.
                            getView().getMeetingDetailSuccess(data.d);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish follows success and failure alike, so loading is dismissed
                        // either way; this method never shows it, and failure otherwise reaches
                        // only the base callback.
                        super.onFinish();
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }
                });
    }
}
