/*
 * Presenter for the user-only search tab. searchByType calls the same search endpoint as the
 * combined search but adds type 1, which is the code the combined search gives user sections. It
 * wraps the returned user page in a SearchResultBean, so the view gets the same result type as the
 * combined search. Follow and unfollow send PUT requests and notify the view only if it is still
 * attached.
 */
package com.bririlio.live.mvp.presenter;

import com.bririlio.live.entity.FollowBean;
import com.bririlio.live.entity.SearchResultBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.mvp.contract.SearchUserContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

/**
 * Describe: 搜索用户
 */
public class SearchUserPresenter extends BasePresent<SearchUserContract.View> implements SearchUserContract.Presenter {

    @Override
    public void searchByType(String key, int page, int size) {
        // getView() is called without a null check, so the view must be attached before this
        // method is called.
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("keyword",key);
        params.put("page",page);
        params.put("limit",size);
        // Type 1 matches the code that translateTotalData gives user sections.
        params.put("type", 1);
        OkGo.<HttpResponse<HttpModelWrapper2<UserBean>>>get(HttpApi.SEARCH_INDEX)
                .params(params)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<UserBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<UserBean>> response) {
                        super.onSuccess(response);
                        if (getView()!=null){
                            // Only userPage is set on the new SearchResultBean. response.d is
                            // assigned as it is, even when it is null.
                            SearchResultBean needData = new SearchResultBean();
                            needData.userPage = response.d;
                            getView().searchResultSuccess(needData);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Loading is hidden after the request ends, whether it succeeded or
                        // failed.
                        super.onFinish();
                        if (getView()!=null){
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {

                    }
                });
    }



    /**
     * 关注用户
     * @param uid
     */
    @Override
    public void fansFollow(long uid) {
        OkGo.<HttpResponse<FollowBean>>put(HttpApi.FANS_FOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<FollowBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<FollowBean> response) {
                        super.onSuccess(response);
                        // followStatus is read only when the response has a payload; otherwise the
                        // view is not called.
                        if (getView()!=null&&response.d!=null){
                            getView().followSuccess(response.d.followStatus);
                        }
                    }
                });
    }

    @Override
    public void fansUnFollow(long uid) {
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW)
                .params("uid",uid)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        // The response carries no data, so the view is only told that the unfollow
                        // request succeeded.
                        if (getView()!=null){
                            getView().unFollowSuccess();
                        }
                    }
                });
    }
}
