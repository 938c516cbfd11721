/*
 * Sends the signed-in user's meeting requests (list, subscribe, cancel, delete, detail, enter)
 * through OkGo and reports results to the attached MyMeetingListActivity. Each request runs
 * asynchronously, and every callback checks getView() before touching the view, since the activity
 * may have detached by then. Success handlers pass server data or a confirmation to the view, and
 * onFinish closes the loading indicator after success or failure. List results are tagged with a
 * type before delivery, using the user info read once at construction.
 */
package com.bririlio.live.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.MeetingSubBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.MyMeetingListActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class MyMeetingPresenter extends BasePresent<MyMeetingListActivity> {

    /**
     * Snapshot of the stored user, used only by translateMeetingType to recognise meetings this
     * user owns; it may be null if nothing is stored.
     */
    private UserInfo mUserInfo;

    public MyMeetingPresenter() {
        // Read once, so a later change to the stored user is not seen by this presenter instance.
        mUserInfo = UserInfoDbManager.getUserInfo();
    }

    /**
     * 加载我的会议列表
     *
     * @param page  页码
     * @param limit 每页条数
     */
    public void loadMeetingList(int page, int limit) {
        // Only dismisses the loading indicator, in onFinish; it does not show one, unlike the
        // other actions here.
        OkGo.<HttpResponse<HttpModelWrapper2<MeetingSubBean>>>get(HttpApi.MEETING_SUB_LIST)
                .params("page", page)
                .params("limit", limit)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<MeetingSubBean>>>() {

                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<MeetingSubBean>> response) {
                        super.onSuccess(response);
                        // A null payload sends nothing to the view, but onFinish still dismisses
                        // loading.
                        if (getView() != null && response.d != null) {
                            // isEnd lets the view know whether more pages remain after this one.
                            getView().loadMeetingSuccess(translateMeetingType(response.d.getList()), response.d.isEnd());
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
     * 订阅会议
     *
     * @param id 会议ID
     */
    public void subscribeMeeting(int id) {
        // Expects a view to be attached, because getView() is used here without the null check the
        // callbacks make.
        getView().showLoading();
        // The request always sends value=false alongside the meeting id.
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_SUB)
                .params("id", id)
                .params("value", false)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().meetingSubSuccess();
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
     * 取消会议
     *
     * @param id 会议ID
     */
    public void cancelMeeting(int id) {
        getView().showLoading();
        // Cancel and delete both finish with meetingDelSuccess, so the view cannot tell which of
        // the two succeeded.
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_CANCEL)
                .params("id", id)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().meetingDelSuccess();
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
     * 删除我的会议，会议预约中删除
     *
     * @param meetingId 会议ID
     */
    public void deleteMeeting(int meetingId) {
        getView().showLoading();
        // Keyed by meetingId rather than id, unlike the other meeting calls.
        OkGo.<HttpResponse<Void>>delete(HttpApi.MEETING_SUB_DEL)
                .params("meetingId", meetingId)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().meetingDelSuccess();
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
     * 会议详情
     *
     * @param id 会议ID
     */
    public void meetingDetail(int id) {
        // No loading indicator is shown here, yet onFinish dismisses one. The view gets
        // response.d as is, even when it is null.
        OkGo.<HttpResponse<MeetingBean>>get(HttpApi.MEETING_DETAIL)
                .params("id", id)
                .execute(new HttpCallback<HttpResponse<MeetingBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<MeetingBean> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            getView().getMeetingDetailSuccess(response.d);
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
     * 进入会议/加入房间
     *
     * @param id    会议ID
     * @param code  会议邀请码
     * @param model 会议详情，加入房间可能需要使用
     */
    public void meetingEnter(String id, String code, MeetingBean model) {
        getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The invite code is sent only when it is non-empty, so a null or "" code omits the
        // parameter entirely.
        if (!StringUtils.isEmpty(code)) {
            params.put("code", code);
        }
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_ENTER)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView() != null) {
                            // The model is not sent to the server; it is only handed back to the
                            // view once entry succeeds.
                            getView().enterRoomSuccess(model);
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
     * Mutates each bean in place and returns the same list; a null list is returned as null.
     * Example: if the user's uid is 42, a bean with meetingUid 42 and meetingStatus 0 gets type 0,
     * the same bean with meetingStatus 1 gets type 1, and a bean with meetingUid 7 gets type 1.
     */
    private List<MeetingSubBean> translateMeetingType(List<MeetingSubBean> list) {
        if (list != null) {
            for (MeetingSubBean bean : list) {
                // When mUserInfo is null, every bean falls through to type 1.
                if (mUserInfo != null && bean.meetingUid == mUserInfo.getUid().longValue() && bean.meetingStatus == 0) {//状态为0
                    bean.type = 0;//创建
                } else {
                    bean.type = 1;//预约
                }
            }
        }
        return list;
    }
}
