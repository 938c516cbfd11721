/*
 * Runs the article search: searchByType shows loading, sends a GET to the search index with the
 * keyword, page, limit and a fixed type of 3, and wraps the returned article page in a new
 * SearchResultBean for the view. The indicator is hidden in onFinish, and errors produce no view
 * callback.
 */
package com.bririlio.live.mvp.presenter;

import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.SearchResultBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.mvp.contract.SearchTypeContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class SearchArticlePresenter extends BasePresent<SearchTypeContract.View> implements SearchTypeContract.Presenter {
    @Override
    public void searchByType(String key, int page, int limit) {
        // getView() is used unchecked here, so the view must be attached when the search starts.
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("keyword", key);
        params.put("page", page);
        params.put("limit", limit);
        params.put("type", 3);
        OkGo.<HttpResponse<HttpModelWrapper2<ArticleBean>>>get(HttpApi.SEARCH_INDEX).params(params).execute(new HttpCallback<HttpResponse<HttpModelWrapper2<ArticleBean>>>() {
            @Override
            public void onSuccess(HttpResponse<HttpModelWrapper2<ArticleBean>> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    // Only articlePage is filled; the view gets a fresh bean per response, so
                    // other page fields keep their defaults and results never merge across calls.
                    SearchResultBean searchResultBean = new SearchResultBean();
                    searchResultBean.articlePage = response.d;
                    getView().searchResultSuccess(searchResultBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Because onError is overridden empty without calling super, a failed search only
                // ends in this dismissLoading, with no error shown.
                if (getView() != null) {
                    getView().dismissLoading();
                }
            }

            // search errors are ignored silently
            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
