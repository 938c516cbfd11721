/*
 * Loads a user's paged list of dynamic entries and the detail of a meeting picked from that list,
 * sending each result to UserDynamicFragment. Every callback checks getView() for null because the
 * fragment may be gone by the time a response lands.
 */
package com.bririlio.live.presenter;

import android.text.TextUtils;

import com.bririlio.live.entity.DynamicEntity;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.ui.fragment.UserDynamicFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class UserDynamicPresenter extends BasePresent<UserDynamicFragment> {
    public void list(long uid, String type, int page, int limit) {
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        // A null or empty type leaves the parameter out entirely, so the request carries no type
        // filter.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("page", page);
        params.put("limit", limit);
        OkGo.<HttpResponse<HttpModelWrapper2<DynamicEntity>>>get(HttpApi.HOME_INDEX)
                .params(params)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<DynamicEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<DynamicEntity>> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().dynamicListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Only this failure path calls dynamicListFail; success goes to
                        // dynamicListSuccess with the page wrapper from response.d.
                        if (getView() != null) {
                            getView().dynamicListFail();
                        }
                    }
                });
    }

    /**
     * The position is passed back unchanged so the fragment can match the returned detail to the
     * list item that asked for it.
     */
    public void meetingDetail(int id, int position) {
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL).params("id", id).execute(new HttpCallback<HttpResponse<MeetingBean>>() {
            @Override
            public void onSuccess(HttpResponse<MeetingBean> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    getView().getMeetingDetailSuccess(response.d, position);
                }
            }
            // onFinish runs after success or error, so dismissLoading is reached on both outcomes.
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
