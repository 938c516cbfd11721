/*
 * Loads the users linked to a subject through OkGo, and follows either one user or a whole list of
 * them, passing each result to the PaperFocusContract view. Each callback checks that a view is
 * still attached before calling it. Only the list request drives the loading indicator, showing it
 * in onStart and hiding it in onFinish. Both follow calls report success to the view, while errors
 * go only to the shared HttpCallback handling.
 */
package com.bririlio.live.presenter;

import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.contract.PaperFocusContract;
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

public class PaperFocusPresenter extends BasePresent<PaperFocusContract.View> implements PaperFocusContract.Presenter {

    /**
     * The subject value is sent under the key "id", and type, page and limit are passed through
     * unchanged.
     */
    public void articleUserList(String subj, int type, int page, int limit) {
        HttpParams params = new HttpParams();
        params.put("id", subj);
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        OkGo.<HttpResponse<HttpModelWrapper2<UserBean>>>get(HttpApi.ARTICLE_USER_LIST)
                .params(params)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<UserBean>>>() {
                    @Override
                    public void onStart(Request<HttpResponse<HttpModelWrapper2<UserBean>>, ? extends Request> request) {
                        super.onStart(request);
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<UserBean>> response) {
                        if (getView() != null) {
                            // The whole paged wrapper is passed to the view as is, including when
                            // it is null.
                            getView().articleUserList(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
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

    public void follow(List<UserBean> users) {
        HttpParams params = new HttpParams();
        // An empty or null list returns before any request is made, so the view gets no callback.
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            // Passing false appends instead of replacing, so each user's uid goes out as a
            // repeated "uid" parameter. For three users that means three uid values in one
            // request.
            params.put("uid", users.get(i).getUid(), false);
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
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    /**
     * position is not sent to the server; it is echoed back so the view can update that row.
     */
    public void simpleFollow(UserBean user, int position) {
        HttpParams params = new HttpParams();
        params.put("uid", user.getUid(), false);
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
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }
}
