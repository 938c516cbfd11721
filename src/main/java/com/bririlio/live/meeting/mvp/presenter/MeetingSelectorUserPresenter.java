/*
 * Loads one page of users from FANS_LIST for the current user and reports either success or
 * failure to the view. The caller tracks the page number, while the page size is fixed at 20. No
 * loading state is shown by this presenter.
 */
package com.bririlio.live.meeting.mvp.presenter;

import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.mvp.contract.MeetingSelectorUserContract;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class MeetingSelectorUserPresenter extends BasePresent<MeetingSelectorUserContract.View> implements MeetingSelectorUserContract.Presenter {

    @Override
    public void getFollowingList(int page) {
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingUserBean>>>get(HttpApi.FANS_LIST)
                .params("uid", UserManager.getInstance().getUserInfo().getUid().longValue())
                .params("type", 1)
                .params("limit", 20)
                .params("page", page)
                .execute(
                        new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingUserBean>>>() {
                            @Override
                            public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingUserBean>> response) {
                                super.onSuccess(response);
                                if (getView() != null) {
                                    // The view gets the wrapped page as it is, with any paging
                                    // data the server put in it.
                                    getView().getFollowingListSuccess(response.d);
                                }
                            }

                            @Override
                            public void onError(int error_code, String msg) {
                                // Base error handling runs first, and then the view gets
                                // getFollowingListFailed with no code or message.
                                super.onError(error_code, msg);
                                if (getView() != null) {
                                    getView().getFollowingListFailed();
                                }
                            }
                        }
                );
    }
}
