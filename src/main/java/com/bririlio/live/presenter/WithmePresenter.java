/*
 * Requests one meeting's details over HTTP and hands the result back to WithmeFragment, then
 * dismisses the fragment's loading indicator once the request ends.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.ui.fragment.WithmeFragment;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class WithmePresenter extends BasePresent<WithmeFragment> {
    //会议详细信息
    public void meetingDetail(int targetId) {
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL)
                .params("id", targetId)
                .execute(new HttpCallback<HttpResponse<MeetingBean>>() {
            @Override
            public void onSuccess(HttpResponse<MeetingBean> t) {
                super.onSuccess(t);
                // The view may have been detached while the request was in flight, so each
                // callback checks it first.
                if (getView() != null) {
                    getView().getMeetingDetailSuccess(t.d);
                }
            }

            @Override
            public void onFinish() {
                // Runs when the request ends, whether or not it succeeded.
                super.onFinish();
                if (getView() != null) {
                    getView().dismissLoading();
                }
            }
        });
    }
}
