/*
 * Serves a topic screen of users: it loads a page of users for a tag and type, follows a whole
 * list of users in one request, and follows a single user. Only the list load drives a loading
 * indicator, through onStart and onFinish. Both follow methods build the uid parameter with the
 * append form of put. On error every request runs only the base handler.
 */
package com.bririlio.live.presenter;

import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.contract.TopicContract;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class TopicPresenter extends BasePresent<TopicContract.View> implements TopicContract.Presenter {

    /**
     * Here tagId is an int, while the paper and meeting presenters take it as a string. The four
     * values go out as query parameters, and response.d is passed on without a check.
     */
    public void getTopicList(int tagId, int type, int page, int limit) {
        HttpParams params = new HttpParams();
        params.put("tagId", tagId);
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        OkGo.<HttpResponse<HttpModelWrapper2<UserBean>>>get(HttpApi.TOPIC_USER_LIST)
                .params(params)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<UserBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<UserBean>> response) {
                        if (getView() != null) {
                            getView().userList(response.d);
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<HttpModelWrapper2<UserBean>>, ? extends Request> request) {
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

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * A null or empty list returns before any request is made, and the view then gets no callback.
     * For users with uids 7, 8 and 9, the single PUT carries uid=7, uid=8 and uid=9. Success
     * triggers one followSuccess call with no per-user detail.
     */
    public void follow(List<UserBean> userList) {
        HttpParams params = new HttpParams();
        if (CollectionUtils.isEmpty(userList)) {
            return;
        }
        // repeated "uid" entries, appended rather than replaced
        for (int i = 0; i < userList.size(); i++) {
            params.put("uid", userList.get(i).getUid(), false);
        }
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW_ALL)
                .params(params)
                .execute(new HttpCallback<HttpResponse<UserBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserBean> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().followSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * Follows one user through the same FANS_FOLLOW endpoint as the album screen. The append flag
     * makes no difference here, because the params object is new and holds a single uid. The
     * response body is not read; only the position goes back to the view.
     */
    public void simpleFollow(UserBean bean, int position) {
        HttpParams params = new HttpParams();
        params.put("uid", bean.getUid(), false);
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW)
                .params(params)
                .execute(new HttpCallback<HttpResponse<UserBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserBean> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().simpleFollowSuccess(position);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }
}
