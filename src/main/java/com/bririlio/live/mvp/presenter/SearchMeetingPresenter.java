/*
 * Backs the meeting search screen with three server calls. searchByType fetches a page of meetings
 * from the search index with a fixed type of 2 and wraps it in a SearchResultBean; meetingDetail
 * loads one meeting by id; meetingEnter sends a PUT to enter a room and, on success, returns the
 * caller's MeetingBean to the view. The loading indicator is handled unevenly: meetingDetail shows
 * it but leaves it up when data arrives, while meetingEnter never shows it but always hides it
 * when finished.
 */
package com.bririlio.live.mvp.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.SearchResultBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.mvp.contract.SearchMeetingContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class SearchMeetingPresenter extends BasePresent<SearchMeetingContract.View> implements SearchMeetingContract.Presenter {
    @Override
    public void searchByType(String key, int page, int limit) {
        // getView() is not null-checked here, so the view must be attached when the search starts.
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("keyword", key);
        params.put("page", page);
        params.put("limit", limit);
        params.put("type", 2);
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingBean>>>get(HttpApi.SEARCH_INDEX).params(params).execute(new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingBean>>>() {
            @Override
            public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingBean>> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    SearchResultBean searchResultBean = new SearchResultBean();
                    // A new bean is built per response with only meetingPage set, so each page
                    // replaces rather than adds to the previous result.
                    searchResultBean.meetingPage = response.d;
                    getView().searchResultSuccess(searchResultBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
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

    /**
     * Shows loading but has no onFinish, so the indicator is hidden only on an error or a null
     * body; when a meeting arrives it stays up for the view or a later meetingEnter to close.
     */
    @Override
    public void meetingDetail(int id) {
        getView().showLoading();
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL).params("id", id).execute(new HttpCallback<HttpResponse<MeetingBean>>() {
            @Override
            public void onSuccess(HttpResponse<MeetingBean> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    // A successful response with no meeting gives no callback, only a hidden
                    // indicator.
                    if (response.d != null) {
                        getView().getMeetingDetailSuccess(response.d);
                    } else {
                        getView().dismissLoading();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // super.onError runs first so the base error handling still happens before the
                // indicator is hidden.
                super.onError(code, msg);
                if (getView() != null) {
                    getView().dismissLoading();
                }
            }
        });
    }

    /**
     * Entering a room needs the meeting id; the passed meetingBean is only returned to the view
     * and is never sent.
     */
    @Override
    public void meetingEnter(String id, String code,MeetingBean meetingBean) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // A null or empty code is left out, so rooms without a code can be entered with just the
        // id.
        if (!StringUtils.isEmpty(code)) {
            params.put("code", code);
        }
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_ENTER).params(params).execute(new HttpCallback<HttpResponse<Void>>() {
            @Override
            public void onSuccess(HttpResponse<Void> response) {
                super.onSuccess(response);
                if (getView() != null) {
                    getView().enterRoomSuccess(meetingBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getView() != null) {
                    // Hides the indicator on success and failure alike, including one left open by
                    // meetingDetail.
                    getView().dismissLoading();
                }
            }
        });
    }

}
