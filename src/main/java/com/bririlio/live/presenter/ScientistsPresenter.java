/*
 * Backs a scientist screen: it loads banner entries, fetches one meeting's details and passes them
 * to the view with a position, and subscribes to or cancels a meeting. The detail lookup and both
 * meeting actions show loading before sending and clear it in onFinish. The banner load runs
 * without any loading state. Only the banner and detail requests hand data back to the view.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.contract.ScientistsContract;
import com.bririlio.live.entity.BannerEntity;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class ScientistsPresenter extends BasePresent<ScientistsContract.View> implements ScientistsContract.Presenter {

    @Override
    public void loadScientistBanner() {
        // The request takes no parameters and has no error override. response.d goes to the view
        // as is, with no null check, so the view may receive null.
        OkGo.<HttpResponse<List<BannerEntity>>>get(HttpApi.BANNER_LIST)
                .execute(new HttpCallback<HttpResponse<List<BannerEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<List<BannerEntity>> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().showScientistBanner(response.d);
                        }
                    }
                });
    }

    @Override
    public void getMeetingDetails(int id, int position) {
        getView().showLoading();
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL)
                .params("id", id)
                .execute(new HttpCallback<HttpResponse<MeetingBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<MeetingBean> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().jumpMeetingDetailsFromBanner(response.d, position);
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

    @Override
    public void meetingSubscribe(String id, boolean value, int position) {
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("id", id);// 研讨会id
        params.put("value", value);
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_SUBSCRIBE)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void meetingSubDel(String meetingId, boolean value, int pos) {
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("meetingId", meetingId);// 研讨会id
        params.put("value", value);
        OkGo.<HttpResponse<Void>>delete(HttpApi.MEETING_SUB_DEL)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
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
