/*
 * Handles a paper list screen: it loads a page of articles for a tag and type, sets an article's
 * curious flag, requests an article download to an email address, and fetches one article's
 * details. Apart from the list load, each request shows loading from onStart and clears it from
 * onFinish. The indicator is therefore tied to the request's own lifecycle instead of to the
 * caller. Error overrides only call the base handler, so failures reach the view only as that
 * loading dismissal.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.contract.TopicPaperFragmentContract;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class TopicPapterFragmentPresenter extends BasePresent<TopicPaperFragmentContract.View> implements TopicPaperFragmentContract.Presenter {
    /**
     * Uses the same query parameters and forwarding as the topic meeting list: response.d goes to
     * the view without a check, and no loading is shown.
     */
    public void getArticleList(String tagId, int type, int page, int limit) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("tagId", tagId);
        params.put("page", page);
        params.put("limit", limit);
        OkGo.<HttpResponse<HttpModelWrapper2<ArticleBean>>>get(HttpApi.TOPIC_ARTICLE_LIST)
                .params(params)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<ArticleBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<ArticleBean>> response) {
                        if (getView() != null) {
                            getView().getArticleListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * The flag is sent as value along with the article id. On success the same flag is handed back
     * with the position. The view thus applies the state it asked for, because the response
     * carries no body to read it from.
     */
    public void articleCurious(String id, boolean curious, int position) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("value", curious);
        OkGo.<HttpResponse<Void>>put(HttpApi.ARTICLE_CURIOUS)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        if (getView() != null) {
                            getView().articleCuriousSuccess(position, curious);
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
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
     * Sends the article id and the email address by PUT. Success reports only the position, since
     * the response has no body.
     */
    public void articleDownload(String id, String email, int position) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("email", email);
        OkGo.<HttpResponse<Void>>put(HttpApi.ARTICLE_DOWNLOAD)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        // This early return has the same effect as the nested null checks used
                        // elsewhere in the class.
                        if (getView() == null) {
                            return;
                        }
                        getView().articleDownloadSuccess(position);
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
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

                    // A failed download produces no view callback beyond the loading dismissal in
                    // onFinish.
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * Fetches one article by id and passes response.d to the view without a null check. onStart
     * and onFinish drive the loading indicator.
     */
    public void articleDetail(String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<HttpResponse<ArticleBean>>get(HttpApi.ARTICLE_DETAIL)
                .params(params)
                .execute(new HttpCallback<HttpResponse<ArticleBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<ArticleBean> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().articleDetailSuccess(response.d);
                    }

                    @Override
                    public void onStart(Request<HttpResponse<ArticleBean>, ? extends Request> request) {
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
}
