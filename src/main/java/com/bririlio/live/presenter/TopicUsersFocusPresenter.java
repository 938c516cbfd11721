/*
 * Loads a paged list of users linked to an article and sends follow requests, either for a batch
 * of users or for one, passing each result to the attached view. Each request runs asynchronously
 * through OkGo, and every callback checks getView() for null because the view may be detached
 * before the response arrives. Only the list request wraps its round trip in showLoading and
 * dismissLoading; the follow calls show no loading state. None of the onError overrides here calls
 * the view, so failures are left to the base callback.
 */
package com.bririlio.live.presenter;

import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.contract.TopicUsersFocusContract;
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

public class TopicUsersFocusPresenter extends BasePresent<TopicUsersFocusContract.View> implements TopicUsersFocusContract.Presenter {
    @Override
    public void articleUserList(String articleId, int type, int page, int limit) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", articleId);
        httpParams.put("type", type);
        httpParams.put("page", page);
        httpParams.put("limit", limit);

        // The page wrapper in response.d is handed to the view as is, with no emptiness check.
        OkGo.<HttpResponse<HttpModelWrapper2<UserBean>>>get(HttpApi.ARTICLE_USER_LIST).params(httpParams).execute(new HttpCallback<HttpResponse<HttpModelWrapper2<UserBean>>>() {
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
                    getView().articleUserList(response.d);
                }
            }

            @Override
            public void onFinish() {
                // onFinish pairs with onStart, so loading is dismissed after success and after
                // failure.
                super.onFinish();
                if (getView() != null) {
                    getView().dismissLoading();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    @Override
    public void follow(List<UserBean> users) {
        HttpParams params = new HttpParams();
        // A null or empty list returns before any request is built, so followSuccess is never
        // called for it.
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            // The false flag tells OkGo's HttpParams to append rather than replace, so repeated
            // uid keys accumulate; three users produce three uid values in one request.
            params.put("uid", users.get(i).getUid(), false);
        }
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW_ALL).params(params).execute(new HttpCallback<HttpResponse<UserBean>>() {
            @Override
            public void onSuccess(HttpResponse<UserBean> responseResponse) {
                super.onSuccess(responseResponse);
                if (getView() != null) {
                    // followSuccess carries no user data, so the view cannot tell from it which
                    // users were followed.
                    getView().followSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }


    @Override
    public void simpleFollow(UserBean bean, final int position) {
        HttpParams params = new HttpParams();
        // The same append flag is used, though only one uid is ever added here.
        params.put("uid", bean.getUid(), false);
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW).params(params).execute(new HttpCallback<HttpResponse<UserBean>>() {
            @Override
            public void onSuccess(HttpResponse<UserBean> responseResponse) {
                super.onSuccess(responseResponse);
                if (getView() != null) {
                    // The captured position lets the view update just the row whose follow button
                    // was tapped.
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
