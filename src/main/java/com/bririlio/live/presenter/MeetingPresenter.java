/*
 * Loads paged meeting lists and an organisation user list for a meeting fragment. Both are
 * asynchronous GET requests. Their results reach the fragment only when the body is non-null and
 * getView() still returns the fragment.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.ui.fragment.MeetingFragment;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class MeetingPresenter extends BasePresent<MeetingFragment> {


    public void loadMeetingList(int page, int limit) {
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingBean>>>get(HttpApi.MEETING_LIST)
                .params("page", page)
                .params("limit", limit)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingBean>> data) {
                        // onSuccess does not call super here, and a null body leaves the fragment
                        // without any callback.
                        if (data.d != null && getView() != null) {
                            getView().loadMeetingListSuccess(data.d);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getView() != null) {
                            // A failed request is shown to the fragment as an empty list, not as
                            // an error.
                            getView().onMeetingListEmpty();
                        }
                    }
                });
    }

    public void uOrgList() {
        OkGo.<HttpResponse<HttpModelWrapper2<UserBean>>>get(HttpApi.U_ORG_LIST)
                .params("page", 1)
                .params("limit", 200)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<UserBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<UserBean>> data) {
                        if (data.d != null && getView() != null) {
                            // Unlike loadMeetingList, only the list is handed over; the wrapper's
                            // other fields are dropped.
                            List<UserBean> list = data.d.getList();
                            getView().uOrgListSuccess(list);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }
}
