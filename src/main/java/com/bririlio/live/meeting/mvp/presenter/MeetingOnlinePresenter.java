/*
 * Fetches details for a group of users from U_LIST and passes the resulting list to the view.
 * Loading is shown while the request runs. The uids arrive as a single string and are sent
 * unchanged as uidArray, so their format is up to the caller. The view's getUserListInfo has an
 * empty default, so a view that does not override it sees only the loading state change.
 */
package com.bririlio.live.meeting.mvp.presenter;

import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.meeting.mvp.contract.MeetingOnlineContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class MeetingOnlinePresenter extends BasePresent<MeetingOnlineContract.View> implements MeetingOnlineContract.Presenter {

    @Override
    public void getUserInfo(String uids) {
        HttpParams httpParams = new HttpParams();
        // The whole uid string goes as one uidArray value. Replace is false, but the parameters
        // are new for each call, so this is the key's only value.
        httpParams.put("uidArray", uids, false);
        OkGo.<HttpResponse<List<UserBean>>>get(HttpApi.U_LIST)
                .params(httpParams)
                .execute(new HttpCallback<HttpResponse<List<UserBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<List<UserBean>> userBeanHttpResponse) {
                        super.onSuccess(userBeanHttpResponse);
                        if (getView() != null) {
                            getView().dismissLoading();
                            getView().getUserListInfo(userBeanHttpResponse.d);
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
}
