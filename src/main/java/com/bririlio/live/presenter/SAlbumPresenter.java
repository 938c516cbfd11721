/*
 * Loads three paged lists for a scientist and album screen: recommended scientists, albums, and
 * the users of one album. It also follows or unfollows one user. Each method builds an OkGo
 * request and sends it asynchronously, then reports back to the attached view from inside the
 * callback. No view reference is held, so each callback reads getView() again and skips its work
 * when it is null. The list methods pass page and limit through unchanged. The follow methods show
 * loading before sending and clear it in onFinish. The position argument is never sent to the
 * server; it is only handed back so the view can update that row.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.contract.SAlbumContract;
import com.bririlio.live.entity.AlbumBean;
import com.bririlio.live.entity.FollowBean;
import com.bririlio.live.entity.ScientistTjBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class SAlbumPresenter extends BasePresent<SAlbumContract.View> implements SAlbumContract.Presenter {
    /**
     * Sends page and limit as query parameters, so page 2 with limit 10 becomes page=2&limit=10. A
     * null response.d produces no view call at all, while a failed request goes to the empty-state
     * callback.
     */
    public void scientistList(int page, int limit) {
        OkGo.<HttpResponse<HttpModelWrapper2<ScientistTjBean>>>get(HttpApi.SCIENTIST_LIST)
                .params("page", page)
                .params("limit", limit)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<ScientistTjBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<ScientistTjBean>> response) {
                        if (getView() != null && response.d != null) {
                            getView().loadRecommendListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The base handler runs first, then the view is told the list is empty.
                        // All three list methods in this class use this same onMeetingListEmpty
                        // callback when a request fails.
                        super.onError(code, message);
                        if (getView() != null) {
                            getView().onMeetingListEmpty();
                        }
                    }
                });
    }

    public void albumList(int page, int limit) {
        OkGo.<HttpResponse<HttpModelWrapper2<AlbumBean>>>get(HttpApi.ALBUM_LIST)
                .params("page", page)
                .params("limit", limit)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<AlbumBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<AlbumBean>> response) {
                        if (getView() != null && response.d != null) {
                            getView().loadAlbumListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (getView() != null) {
                            getView().onMeetingListEmpty();
                        }
                    }
                });
    }

    /**
     * Same flow as albumList, with the album id added as a third query parameter, sent as a
     * string.
     */
    public void albumItemList(String id, int page, int limit) {
        OkGo.<HttpResponse<HttpModelWrapper2<UserBean>>>get(HttpApi.ALBUM_ITEM_LIST)
                .params("id", id)
                .params("page", page)
                .params("limit", limit)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<UserBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<UserBean>> response) {
                        if (getView() != null && response.d != null) {
                            getView().loadAlbumUserListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (getView() != null) {
                            getView().onMeetingListEmpty();
                        }
                    }
                });
    }

    /**
     * Follows one user with a PUT that carries uid. On success the view gets the server's
     * followStatus together with the row position it passed in.
     */
    public void fansFollow(long uid, int position) {
        // Loading starts before the request is queued and is cleared only from onFinish, the
        // end-of-request hook, rather than from onSuccess.
        getView().showLoading();
        OkGo.<HttpResponse<FollowBean>>put(HttpApi.FANS_FOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<FollowBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<FollowBean> response) {
                        super.onSuccess(response);
                        if (getView() != null && response.d != null) {
                            getView().followSuccess(response.d.followStatus, position);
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

    /**
     * Unfollow sends the same uid parameter to a different endpoint and expects no body, so
     * success is reported with the position alone. There is no onError override here, so on
     * failure the view sees only the loading dismissal.
     */
    public void fansUnFollow(long uid, int position) {
        getView().showLoading();
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().unFollowSuccess(position);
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
