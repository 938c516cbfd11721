/*
 * Drives the article screen for the PaperContract view: subject lists at two levels, a filtered
 * article list, and per-article actions (curious flag, download by email, detail, follow and
 * unfollow of an author). Each method builds OkGo parameters, runs the request asynchronously, and
 * forwards the payload or a row position to the view after checking that the view is still
 * attached. Most single-article actions show loading in onStart and hide it in onFinish.
 * getDataList instead handles loading itself, and only for level 2. Row positions are never sent
 * to the server; they are echoed back so the view can update one item.
 */
package com.bririlio.live.presenter;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.contract.PaperContract;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.FollowBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.model.SubjectEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class PapterPresenter extends BasePresent<PaperContract.View> implements PaperContract.Presenter {
    /**
     * Always asks for page 1 with up to 200 subjects, so a longer list is cut off at 200.
     */
    public void getDataList(int parentId, int level, SubjectEntity mEntity) {
        OkGo.<HttpResponse<HttpModelWrapper2<SubjectEntity>>>get(HttpApi.PROFILE_SUBJECT_LIST)
                .params("page", 1)
                .params("limit", 200)
                .params("level", level)
                .params("parentId", parentId)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<SubjectEntity>>>() {
                    @Override
                    public void onStart(Request<HttpResponse<HttpModelWrapper2<SubjectEntity>>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a level-2 load shows the indicator; level-1 loads run without one.
                        if (getView() != null && level == 2) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<SubjectEntity>> response) {
                        if (getView() != null) {
                            if (level == 2) {
                                // Loading is closed here and in onError instead of onFinish,
                                // matching the level-2-only show in onStart.
                                getView().dismissLoading();
                            }
                            // Level 1 goes to getSubjectListSuccess; any other level, not only 2,
                            // goes to getLevel2Success together with the parent entity passed in.
                            if (level == 1) {
                                getView().getSubjectListSuccess(response.d.getList());
                            } else {
                                getView().getLevel2Success(response.d.getList(), mEntity);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getView() != null && level == 2) {
                            getView().dismissLoading();
                        }
                    }
                });
    }

    public void getArticleList(String tag, List<SubjectEntity> filter, int page, int limit) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("limit", limit);
        // Entries whose id is "-1" are skipped, and the rest are appended as repeated subjectTypes
        // values. Example: ids "-1", "5", "9" send subjectTypes=5 and subjectTypes=9.
        if (CollectionUtils.isNotEmpty(filter)) {
            for (int i = 0; i < filter.size(); i++) {
                if (!StringUtils.equals(filter.get(i).getId(), "-1")) {
                    params.put("subjectTypes", filter.get(i).getId(), false);
                }
            }
        }
        // A null, empty or "-1" tag leaves out parentSubjectType, so the request is not narrowed
        // to a parent subject.
        if (!StringUtils.isEmpty(tag) && !StringUtils.equals(tag, "-1")) {
            params.put("parentSubjectType", tag);
        }
        OkGo.<HttpResponse<HttpModelWrapper2<ArticleBean>>>get(HttpApi.ARTICLE_LIST)
                .params(params)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<ArticleBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<ArticleBean>> response) {
                        if (getView() != null) {
                            getView().getArticleListSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getView() != null) {
                            // The view is told about the failure with an empty message rather than
                            // the server's msg.
                            getView().onError("");
                        }
                    }
                });
    }

    public void articleCurious(String id, boolean value, int position) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("value", value);
        OkGo.<HttpResponse<Void>>put(HttpApi.ARTICLE_CURIOUS)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        if (getView() != null) {
                            // The value sent is handed back to the view along with the position,
                            // so the row can show the new state.
                            getView().articleCuriousSuccess(position, value);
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

    public void articleDownload(String id, String email, int position) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The email is passed as given; no check on its format is made here.
        params.put("email", email);
        OkGo.<HttpResponse<Void>>put(HttpApi.ARTICLE_DOWNLOAD)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        if (getView() != null) {
                            getView().articleDownloadSuccess(position);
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

    /**
     * 文章详情 articleDetail
     */
    public void articleDetail(String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<HttpResponse<ArticleBean>>get(HttpApi.ARTICLE_DETAIL)
                .params(params)
                .execute(new HttpCallback<HttpResponse<ArticleBean>>() {
                    @Override
                    public void onStart(Request<HttpResponse<ArticleBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<ArticleBean> response) {
                        if (getView() != null) {
                            getView().articleDetailSuccess(response.d);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getView() != null) {
                            // Unlike getArticleList, the server's error message is passed on to
                            // the view.
                            getView().onError(msg);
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

    public void fansFollow(long uid, final int position) {
        OkGo.<HttpResponse<FollowBean>>put(HttpApi.FANS_FOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<FollowBean>>() {

                    @Override
                    public void onSuccess(HttpResponse<FollowBean> response) {
                        super.onSuccess(response);
                        if (getView() != null && response.d != null){
                            // The view receives the followStatus returned by the server rather
                            // than an assumed value; a null payload produces no callback.
                            getView().followSuccess(response.d.followStatus, position);
                        }
                    }
                });
    }

    public void fansUnFollow(long uid, final int position) {
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView() != null){
                            // Unfollow carries no payload, so only the position goes back to the
                            // view.
                            getView().unFollowSuccess(position);
                        }
                    }
                });
    }
}
