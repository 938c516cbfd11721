/*
 * Fetches the resource list of one meeting from MEETING_DATA by id and hands that list to the
 * view. No loading state is shown. Failures reach only the base callback's onError, so the view is
 * never told of an error.
 */
package com.bririlio.live.meeting.mvp.presenter;

import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.meeting.entity.MeetingResourceBean;
import com.bririlio.live.meeting.mvp.contract.ResourcesFragmentContract;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class ResourcesFragmentPresenter extends BasePresent<ResourcesFragmentContract.View> implements ResourcesFragmentContract.Presenter {

    @Override
    public void getDataList(String meetingId) {
        OkGo.<HttpResponse<List<MeetingResourceBean>>>get(HttpApi.MEETING_DATA)
                .params("id", meetingId)
                .execute(
                        new HttpCallback<HttpResponse<List<MeetingResourceBean>>>() {
                             @Override
                             public void onSuccess(HttpResponse<List<MeetingResourceBean>> response) {
                                 super.onSuccess(response);
                                 // The fragment's view may have been detached before the reply
                                 // arrives, so it is checked first.
                                 if (getView() != null) {
                                     getView().getDataSuccess(response.d);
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
