/*
 * Loads a user's follow list page by page, and follows or unfollows users over HTTP, for a
 * follow-list fragment. Each method fires one asynchronous OkGo request. Its callback hands the
 * server's data to the fragment only while getView() still returns it, so a response that arrives
 * after the fragment is gone is dropped. The follow and unfollow success paths pass the uid back
 * with the result, so the fragment knows which user changed.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.ui.fragment.FollowListFragment;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class FollowListPresenter extends BasePresent<FollowListFragment> {

    /**
     * @param uid   要搜索关注的人的id
     */
    public void list(long uid, String type, int page, int limit) {
        // The type string is passed to the server unchanged, along with the target uid, page
        // number and page size, so paging is driven entirely by the caller's page and limit.
        OkGo.<HttpResponse<HttpModelWrapper2<UserBean>>>get(HttpApi.FANS_LIST)
                .params("uid", uid)
                .params("type", type)
                .params("page", page)
                .params("limit", limit)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<UserBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<UserBean>> data) {
                        super.onSuccess(data);
                        if (getView() != null) {
                            // The whole paging wrapper is passed on, not just its list, so the
                            // fragment reads the list and any other wrapper fields itself.
                            getView().followListSuccess(data.d);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getView() != null) {
                            getView().followListFail();
                        }
                    }
                });
    }

    public void follow(long uid) {
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<UserBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserBean> data) {
                        super.onSuccess(data);
                        if (getView() != null) {
                            // The uid comes from the enclosing call, not from the response. The
                            // follow status is read from the returned user, so the fragment shows
                            // whatever state the server reports.
                            getView().followSuccess(uid, data.d.getFollowStatus());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed follow request only reaches the base callback; the fragment is
                        // not told, so its rows keep their previous state.
                        super.onError(code, msg);
                    }
                });
    }

    public void unfollow(long uid) {
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> data) {
                        super.onSuccess(data);
                        if (getView() != null) {
                            // The response has no body, so success alone tells the fragment which
                            // uid was unfollowed.
                            getView().unfollowSuccess(uid);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // As with follow, a failed unfollow reaches only the base callback and the
                        // fragment is not told.
                        super.onError(code, msg);
                    }
                });
    }


}
