/*
 * Routes a click on a meeting list item to an action chosen by the meeting's status and by whether
 * the logged-in user is its host. A caller builds an instance with with(), stores the item and its
 * list index with setMeetingData(), can add a listener, then calls checkExitRoomDialog(). Meetings
 * that have not started open a dialog: the host can cancel or enter, and other users can subscribe
 * or unsubscribe. Any other status goes to checkTo(), through an ExitRoomDialog first when a
 * different voice room is already joined. Each server call shows loading when it starts, hides it
 * when it finishes, and reports results to the listener with the stored position.
 */
package com.bririlio.live.utils;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.VoiceRoomBaseActivity;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 会议室点击跳转信息 点击分发管理者
 */
public class MeetingClickDistributionManager {
    /**
     * List index of the clicked item, handed back unchanged to the listener so the caller can
     * update that row.
     */
    private int position;
    /**
     * Must be set through setMeetingData before checkExitRoomDialog, which reads its fields
     * directly and would throw NullPointerException if it were null.
     */
    private MeetingBean model;
    /**
     * Optional; every place that calls it checks for null first.
     */
    private MeetingRoomListenenr listenenr;
    /**
     * Shows dialogs and loading and starts activities; the HTTP callbacks check isDestroyed before
     * showing loading, hiding it or notifying the listener.
     */
    private BaseActivity mContext;


    /**
     * Private, so instances come only from with().
     */
    private MeetingClickDistributionManager(BaseActivity mBaseActivity) {
        this.mContext = mBaseActivity;
    }

    /**
     * 会议室跳转管理者初始化
     *
     * @param mBaseActivity 上下文
     * @return MeetingClickDistributionManager
     */
    public static MeetingClickDistributionManager with(BaseActivity mBaseActivity) {
        // Creates a new instance on each call, so no item, position or listener carries over from
        // an earlier click.
        return new MeetingClickDistributionManager(mBaseActivity);
    }

    /**
     * 设置当前点击的Item 以及该数据的位置
     *
     * @param model
     */
    public MeetingClickDistributionManager setMeetingData(MeetingBean model, int position) {
        // Returns this so the setters can be chained after with().
        this.position = position;
        this.model = model;
        return this;
    }

    /**
     * 设置会议室跳转回调
     *
     * @param listenenr
     */
    public MeetingClickDistributionManager setMeetingRoomListenenr(MeetingRoomListenenr listenenr) {
        this.listenenr = listenenr;
        return this;
    }

    /**
     * 分发点击事件
     */
    public void checkExitRoomDialog() {

        // Only status 0 takes this branch; every other status, including ended and live, falls to
        // the else branch below.
        if (model.status == 0) {//尚未开始

            // The user is treated as host when the logged-in uid, unboxed from its Long, equals
            // the meeting's uid.
            if (UserManager.getInstance().getUserInfo().getUid().longValue() == model.uid) {
                //主持人

                DialogUtils.meetingDialog(mContext, "会议尚未开始", model.mayStartTime, null, "", R.drawable.ic_meeting_alarm, DialogUtils.MEETINGDIALOG_TWOBTN, !model.subscribed, new DialogUtils.OnMeetingClickListener() {
                    // The host's right button sends the cancel request for this meeting and row.
                    @Override
                    public void onRightClick() {
                        cancelMeeting(model.id, position);
                    }

                    // The host's left button enters the meeting, asking for a password first when
                    // it is private.
                    @Override
                    public void onLeftClick() {
                        // privacyLevel is matched to "private" ignoring case; any other value
                        // enters with an empty code, which meetingEnter leaves out of the request.
                        if (StringUtils.equalsIgnoreCase(model.privacyLevel, "private")) {
                            //私密会议
                            DialogUtils.passWordDialog(mContext, password -> {
                                meetingEnter(String.valueOf(model.id), password, model);
                            });
                        } else {
                            meetingEnter(String.valueOf(model.id), "", model);
                        }
                    }
                });
            } else { //普通用户 未订阅 + 订阅 订阅+取消订阅
                // Non-hosts get a single button whose label follows the current subscription
                // state.
                DialogUtils.meetingDialog(mContext, "会议尚未开始", model.mayStartTime, model.subscribed ? "取消预约" : "预约会议", "", R.drawable.ic_meeting_alarm, DialogUtils.MEETINGDIALOG_ONEBTN, !model.subscribed, new DialogUtils.OnMeetingClickListener() {
                    @Override
                    public void onOkClick() {
                        // The calendar offer appears only when subscribing. The subscribe request
                        // at the next check is sent at once and does not wait for this dialog or
                        // the permission result.
                        if (!model.subscribed) {
                            DialogUtils.general1Dialog(mContext, "是否添加日历提醒？", null, "好的", () -> {
                                // Asks for both calendar permissions together; a calendar entry is
                                // written only when both are granted.
                                PermissionUtils.permission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
                                        .callback((allGranted, granted, deniedForever, denied) -> {
                                    if (allGranted) {
                                        mContext.showToast(mContext.getString(R.string.calendar_added));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // The reminder starts 5 * 60 * 1000 = 300,000 ms
                                            // before mayStartTime, so a start of 1,000,000 gives
                                            // 700,000. The L suffix keeps the product a long. The
                                            // event is written only on Android N or later.
                                            CalendarReminderUtils.addCalendarEvent(mContext, "学术会议：" + model.content, model.content, model.mayStartTime - 5 * 60 * 1000L, 0);
                                        }
                                    } else {
                                        // If any permission is refused, a dialog explains that
                                        // calendar access is needed.
                                        DialogUtils.showPermissionsDialog(mContext, mContext.getString(R.string.permission_tips_addcalendar));
                                    }
                                }).request();
                            });
                        }
                        // The value sent is the new state, !subscribed: subscribing sends true,
                        // unsubscribing sends false, and the listener gets the same value back.
                        if (!model.subscribed) {
                            //开始订阅
                            meetingSubscribe(String.valueOf(model.id), !model.subscribed, position);
                        } else {
                            //删除订阅
                            meetingSubDel(String.valueOf(model.id), !model.subscribed, position);
                        }
                    }
                });
            }
        } else {
            // When already in a voice room whose id differs from this meeting's id, the user
            // confirms leaving before checkTo runs. If no room is joined, or it is the same room,
            // checkTo runs at once.
            if (VoiceRoomHelper.getInstance().isEnterRoom() && !TextUtils.equals(String.valueOf(model.id), VoiceRoomHelper.getInstance().getVoiceRoomId())) {
                new ExitRoomDialog(mContext, () -> {
                    checkTo();
                }).show();
            } else {
                checkTo();
            }

        }

    }

    /**
     * 内部类型分发
     */
    private void checkTo() {

        // Status -1 means ended and 1 means enter. Any other value matches no case, so nothing
        // happens.
        switch (model.status) {
            case -1://已经结束
                // Playback opens only for type 1 with a non-empty playUrl; every other ended
                // meeting shows the no-replay toast.
                if (model.type == 1) {
                    if (!StringUtils.isEmpty(model.playUrl)) {
                        PlaybackActivity.start(mContext, model.playUrl, model.content, String.valueOf(model.id), (ArrayList) model.userBrief);
                    } else {
                        ToastUtils.showToast("会议已结束，暂无回放");
                    }
                } else {
                    ToastUtils.showToast("会议已结束，暂无回放");
                }
                break;
            case 1:
                if (StringUtils.equalsIgnoreCase(model.privacyLevel, "private")) {
                    //私密会议
                    DialogUtils.passWordDialog(mContext, password -> {
                        meetingEnter(String.valueOf(model.id), password, model);
                    });
                } else {
                    meetingEnter(String.valueOf(model.id), "", model);
                }
                break;
        }
    }

    /**
     * 会议室 订阅 接口 调用
     */
    public void meetingSubscribe(String id, boolean value, int position) {
        // PUT with the meeting id under "id" and the new subscription state under "value".
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("value", value);
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_SUBSCRIBE).params(httpParams)
                .execute(new HttpCallback<HttpResponse<Void>>() {

                    @Override
                    public void onSuccess(HttpResponse<Void> voidHttpResponse) {
                        super.onSuccess(voidHttpResponse);
                        // Success reports the new state and row index only if the activity still
                        // exists and a listener is set.
                        if (null != mContext && !mContext.isDestroyed() && listenenr != null) {
                            listenenr.onSubscribed(value, position);
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        // Loading is shown on start and hidden in onFinish.
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.showLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 会议室 退订 接口 调用
     */
    public void meetingSubDel(String meetingId, boolean value, int position) {
        // This DELETE sends the id under "meetingId", while the subscribe request uses "id".
        HttpParams httpParams = new HttpParams();
        httpParams.put("meetingId", meetingId);
        httpParams.put("value", value);
        OkGo.<HttpResponse<Void>>delete(HttpApi.MEETING_SUB_DEL).params(httpParams)
                .execute(new HttpCallback<HttpResponse<Void>>() {

                    @Override
                    public void onSuccess(HttpResponse<Void> voidHttpResponse) {
                        super.onSuccess(voidHttpResponse);
                        // Unsubscribing also reports through onSubscribed, with value false.
                        if (null != mContext && !mContext.isDestroyed() && listenenr != null) {
                            listenenr.onSubscribed(value, position);
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.showLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 主持人取消会议
     *
     * @param id
     */
    public void cancelMeeting(int id, int position) {
        // PUT with only the int id; on success the listener gets just the row position through
        // onOwnerCancle.
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_CANCEL)
                .params("id", id)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> voidHttpResponse) {
                        super.onSuccess(voidHttpResponse);
                        if (null != mContext && !mContext.isDestroyed() && listenenr!=null) {
                            listenenr.onOwnerCancle(position);
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.showLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.dismissLoading();

                        }
                    }
                });
    }

    /**
     * 会议室 通用进入 普通和私密
     */
    private void meetingEnter(String id, String code, MeetingBean model) {
        // Shared by host entry, live entry, and the public and private cases.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        // The code is added only when non-empty, so public meetings send the id alone.
        if (!StringUtils.isEmpty(code)) {
            httpParams.put("code", code);
        }
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_ENTER).params(httpParams)
                .execute(new HttpCallback<HttpResponse<Void>>() {

                    @Override
                    public void onSuccess(HttpResponse<Void> httpResponse) {
                        super.onSuccess(httpResponse);
                        // The room opens only after the server accepts the entry.
                        enterRoomSuccess(model);
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.showLoading();
                        }
                    }

                    // Only calls the base handling; the room is not opened.
                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != mContext && !mContext.isDestroyed()) {
                            mContext.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 会议进入成功
     */
    private void enterRoomSuccess(MeetingBean bean) {
        // Type 0 opens a voice room and type 1 a business meeting room. Any other type opens
        // nothing, yet the listener is still told a jump happened.
        if (bean.type == 0) {
            VoiceRoomBaseActivity.startAction(mContext, bean);
        } else if (bean.type == 1) {
            MeetingRoomBusinessActivity.startMeeting(mContext, bean);
        }
        if (listenenr != null) {
            listenenr.onJumpMeetingRoom();
        }

    }

    /**
     * Callbacks for the list owner: onSubscribed for both subscribe and unsubscribe (value is the
     * new state), onOwnerCancle after a host cancels, and onJumpMeetingRoom after a room is
     * opened.
     */
    public interface MeetingRoomListenenr {

        void onSubscribed(boolean value, int position);

        void onOwnerCancle(int position);

        void onJumpMeetingRoom();
    }
}
