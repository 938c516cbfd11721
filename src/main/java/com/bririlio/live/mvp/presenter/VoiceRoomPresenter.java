/*
 * Presenter for a voice meeting room. It loads audience and user details through the
 * VoiceRoomHelper singleton, whose callback lambdas pass the data on to the view. It also sends
 * the raise-hand request and the invite query over HTTP with OkGo. Only meetingInvite shows and
 * hides a loading indicator.
 */
package com.bririlio.live.mvp.presenter;

import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.mvp.contract.VoiceRoomContract;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class VoiceRoomPresenter extends BasePresent<VoiceRoomContract.View> implements VoiceRoomContract.Presenter{

    /**
     * 加载音频会议观众列表
     */
    @Override
    public void loadAudienceList() {
        // A null id list is passed here, while loadUserInfoByIds passes real ids. errCode and
        // errMsg are ignored, so data goes to the view without any error check.
        VoiceRoomHelper.getInstance().getUserInfoList(null,((errCode, errMsg, data) -> { if (getView()!=null) getView().loadAudienceListSuccess(data); }));

    }

    /**
     * 通过id获取用户信息列表
     * @param uids
     */
    @Override
    public void loadUserInfoByIds(List<String> uids) {
        // This uses the same helper call as loadAudienceList, but for the given ids, and sends the
        // result to loadUserSuccess.
        VoiceRoomHelper.getInstance().getUserInfoList(uids,((errCode, errMsg, data) -> { if (getView()!=null) getView().loadUserSuccess(data); }));
    }

    /**
     * 申请上麦
     * @param invitedId
     */
    @Override
    public void applySeat(String invitedId) {
        // This is a PUT with only the id; no loading is shown, and the view hears about success
        // only.
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_HANDUP)
                .params("id",invitedId)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (getView()!=null){
                            getView().applySeatSuccess();
                        }
                    }
                });
    }

    @Override
    public void meetingInvite(String id,int role) {
        // getView() is not checked for null here, so the view must be attached before this call.
        getView().showLoading();
        OkGo.<HttpResponse<InviteBean>>get(HttpApi.MEETING_INVITE)
                .params("id",id)
                .params("meetingRole",role)
                .execute(new HttpCallback<HttpResponse<InviteBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getView()!=null){
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<InviteBean> response) {
                        super.onSuccess(response);
                        if (getView()!=null){
                            // response.d is passed on without a null check, unlike the follow and
                            // meeting-detail callbacks.
                            getView().meetingInviteSuccess(response.d);
                        }
                    }
                });
    }


}
