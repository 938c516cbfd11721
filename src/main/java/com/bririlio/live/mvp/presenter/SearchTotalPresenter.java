/*
 * Presenter for a combined search screen. It sends OkGo HTTP requests for keyword search, follow
 * and unfollow, meeting subscription, meeting detail and meeting entry, and hands each successful
 * result to the attached view. Every callback checks getView() for null again, because the view
 * can detach before the response arrives. The search response is turned by translateTotalData into
 * a flat list of typed section entries. searchByType and meetingDetail show loading before the
 * request is sent, and meetingSubscribe shows it in onStart; all three hide it in onFinish, while
 * follow, unfollow and entry show no loading.
 */
package com.bririlio.live.mvp.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.entity.FollowBean;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.SearchMultiBean;
import com.bririlio.live.entity.SearchResultBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.mvp.contract.SearchTotalContract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 综合搜索
 */
public class SearchTotalPresenter extends BasePresent<SearchTotalContract.View> implements SearchTotalContract.Presenter{

    @Override
    public void searchByType(String key, int page, int size) {
        // getView() is called here without a null check, so the view must already be attached when
        // this method is called.
        getView().showLoading();
        HttpParams params = new HttpParams();
        // No type parameter is sent, unlike the user-only search, which adds type 1 to the same
        // endpoint.
        params.put("keyword",key);
        params.put("page",page);
        params.put("limit",size);
        OkGo.<HttpResponse<SearchResultBean>>get(HttpApi.SEARCH_INDEX)
                .params(params)
                .execute(new HttpCallback<HttpResponse<SearchResultBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<SearchResultBean> response) {
                        super.onSuccess(response);
                        if (getView()!=null){
                            // If response.d is null, translateTotalData returns an empty list, so
                            // the view gets an empty list rather than null.
                            getView().searchResultSuccess(translateTotalData(response.d));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after a request ends, whether it succeeded or
                        // failed, so the loading indicator is always hidden.
                        super.onFinish();
                        if (getView()!=null){
                            getView().dismissLoading();
                        }
                    }
                });
    }


    @Override
    public void fansFollow(long uid) {
        OkGo.<HttpResponse<FollowBean>>put(HttpApi.FANS_FOLLOW)
                .params("uid", uid)
                .execute(new HttpCallback<HttpResponse<FollowBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<FollowBean> response) {
                        super.onSuccess(response);
                        // When the response has no payload, the view is not notified at all.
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
                       if (getView()!=null){
                           getView().unFollowSuccess();
                       }
                   }
               });
    }

    @Override
    public void meetingSubscribe(String mid,boolean subscribe, int position) {
        HttpParams params = new HttpParams();
        params.put("id",mid);
        // value carries the requested subscribe state, true to subscribe and false to cancel.
        params.put("value",subscribe);
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_SUBSCRIBE)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView()!=null){
                            // subscribe and position come from the method arguments, not the
                            // response, so the view updates the row at that position to the state
                            // it asked for.
                            getView().meetingSubscribeSuccess(subscribe,position);
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (getView()!=null){
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getView()!=null){
                            getView().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void meetingDetail(int id) {
        // As in searchByType, this needs an attached view, because getView() is not checked for
        // null.
        getView().showLoading();
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL)
                .params("id",id)
                .execute(new HttpCallback<HttpResponse<MeetingBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<MeetingBean> response) {
                        super.onSuccess(response);
                        if (getView()!=null&&response.d!=null){
                            getView().getMeetingDetailSuccess(response.d);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getView()!=null){
                            getView().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void meetingEnter(String joinId,String password,MeetingBean bean) {
        HttpParams params = new HttpParams();
        params.put("id",joinId);
        // The code parameter is added only for a non-empty password; a null or empty password
        // leaves it out of the request.
        if (!StringUtils.isEmpty(password)){
            params.put("code",password);
        }
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_ENTER)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView()!=null){
                            // The caller's own MeetingBean is passed back unchanged; this response
                            // carries no data.
                            getView().enterRoomSuccess(bean);
                        }
                    }
                });

    }



    /**
     * 将api返回数据转换为陈述基类
     * @param data
     * @return
     */
    private List<SearchMultiBean> translateTotalData(SearchResultBean data){
        // Sections are appended in a fixed order: users, meetings, articles, then tags.
        List<SearchMultiBean> list = new ArrayList<>();
        if (data!=null){
            // A section is added only when its page is non-null and non-empty. For example, if
            // only meetingPage and tagPage have items, the result has two entries, with type 2
            // first and type 4 second.
            if (data.userPage!= null && !data.userPage.isEmpty()){
                SearchMultiBean userBean = new SearchMultiBean();
                userBean.type = 1;
                userBean.total = data.userPage.getTotal();
                // The page's items are stored as a JSON string, so one SearchMultiBean class can
                // carry any item type; the view has to parse it back based on type.
                userBean.searchGson = new Gson().toJson(data.userPage.getList());
                list.add(userBean);
            }

            if (data.meetingPage!= null && !data.meetingPage.isEmpty()){
                SearchMultiBean meetingBean = new SearchMultiBean();
                meetingBean.type = 2;
                // total comes from the page's getTotal(), not from the size of the list that was
                // serialized.
                meetingBean.total = data.meetingPage.getTotal();
                meetingBean.searchGson = new Gson().toJson(data.meetingPage.getList());
                list.add(meetingBean);
            }


            if (data.articlePage!= null&& !data.articlePage.isEmpty()){
                SearchMultiBean articleBean = new SearchMultiBean();
                articleBean.type = 3;
                articleBean.total = data.articlePage.getTotal();
                articleBean.searchGson = new Gson().toJson(data.articlePage.getList());
                // The article entry uses type code 3, between meetings (2) and tags (4).
                list.add(articleBean);
            }

            if (data.tagPage!= null && !data.tagPage.isEmpty()){
                SearchMultiBean tagBean = new SearchMultiBean();
                tagBean.type = 4;
                tagBean.total = data.tagPage.getTotal();
                tagBean.searchGson = new Gson().toJson(data.tagPage.getList());
                // The tag entry, type 4, is always the last section added.
                list.add(tagBean);
            }
        }
        // Returns an empty list, never null, when data is null or every page is empty.
        return list;
    }

}
