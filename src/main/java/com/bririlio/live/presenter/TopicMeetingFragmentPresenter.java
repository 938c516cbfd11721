/*
 * Loads one page of meetings filtered by a tag id and a type, and passes it to the view.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.contract.TopicMeetingFragmentContract;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class TopicMeetingFragmentPresenter extends BasePresent<TopicMeetingFragmentContract.View> implements TopicMeetingFragmentContract.Presenter {

    /**
     * All four values go out as query parameters through one HttpParams object. Unlike the
     * recommend list, response.d is forwarded without a null check, so the view may get null.
     * Errors run only the base handler, and no loading state is shown.
     */
    public void getArticleList(String tagId, int type, int page, int limit) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("tagId", tagId);
        params.put("page", page);
        params.put("limit", limit);
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingBean>>>get(HttpApi.TOPIC_MEETING_LIST)
                .params(params)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingBean>> response) {
                        if (getView() != null) {
                            getView().getArticleListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }
}
