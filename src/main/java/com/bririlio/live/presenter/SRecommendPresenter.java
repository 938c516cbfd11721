/*
 * Fetches one page of meeting entries and hands the result to the attached view.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.contract.SRecommendContract;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class SRecommendPresenter extends BasePresent<SRecommendContract.View> implements SRecommendContract.Presenter {
    /**
     * Page and limit go out unchanged as query parameters. The view is called only when both
     * response.d and the view are non-null. On error only the base handler runs, so the view
     * receives no callback for a failed load.
     */
    public void loadMeetingList(int page, int limit) {
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingBean>>>get(HttpApi.MEETING_LIST)
                .params("page", page)
                .params("limit", limit)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingBean>> response) {
                        if (response.d != null && getView() != null) {
                            getView().loadMeetingListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }
}
