/*
 * Host side of the voice room, built on VoiceRoomBaseActivity. At startup it creates a room named
 * after the meeting id unless the helper has already entered one, and it takes role 1 on success.
 * It also shows the mute, seat request and invite controls. Its onClick first runs the base
 * handler, then adds ending the room, sharing an invite and opening the seat request list.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.ui.dialog.DestoryVoiceRoomDialog;
import com.bririlio.live.ui.dialog.VoiceSeatApplyDialog;
import com.lorvotia.lookback.manager.ShareManager;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;

public class VoiceRoomAnchorActivity extends VoiceRoomBaseActivity {

    /**
     * Fetched on the first share tap, then reused for every later share.
     */
    private InviteBean inviteBean;



    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A nonzero result code only shows a toast and logs, leaving the role unchanged.
        if (!mVoiceRoomHelper.isEnterRoom()) {
            mVoiceRoomHelper.createRoom(String.valueOf(mMeetingId), getString(R.string.app_name), true, (code, msg) -> {
                if (code != 0) {
                    showToast(getString(R.string.voice_room_create_failed));
                } else {
                    mVoiceRoomHelper.setCurrentRole(1);
                }
                LogUtils.i("voiceroom", "createroom:-" + code + "-" + msg);
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        ivVoiceMute.setVisibility(View.VISIBLE);
        tvApplyMessage.setVisibility(View.VISIBLE);//设置上麦申请按钮
        tvApplyMessage.setOnClickListener(this);//申请上麦点击事件
        ivVoiceInvite.setOnClickListener(this);//设置分享邀请按钮操作事件
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Ending asks for confirmation first; finishVoiceRoom runs only from the dialog's
            // callback.
            case R.id.iv_voice_finish:
                //结束直播
                new DestoryVoiceRoomDialog(this, this::finishVoiceRoom).show();
                break;
            case R.id.iv_voice_share:
                //分享邀请
                if (inviteBean == null) {
                    // The fetched invite reaches meetingInviteSuccess, which caches it and then
                    // calls showShare.
                    getPresenter().meetingInvite(mMeetingId, 0);
                } else {
                    showShare();
                }
                break;
            case R.id.tv_voice_apply_message:
                //查看上麦申请
                tvApplyMessage.setSelected(false);
                // Opening the list clears the marker that updateApplyState sets when a new request
                // arrives.
                new VoiceSeatApplyDialog(this, mMeetingId, mEnteredUserList).show();
                break;
        }
    }

    @Override
    public void meetingInviteSuccess(InviteBean inviteBean) {
        this.inviteBean = inviteBean;
        showShare();
    }

    @Override
    public void updateEnterSeatState() {
        // Entering a seat places the host at index 0.
        mVoiceRoomHelper.setCurrentSeatIndex(0);
    }

    @Override
    public void inviteSeatAcceptSuccess() {
        super.inviteSeatAcceptSuccess();
    }

    @Override
    public void onInviteeAccepted(String s, String i) {
        super.onInviteeAccepted(s, i);
        // After the base handling, passes i to pickSeat with no callback.
        mVoiceRoomHelper.pickSeat(i, null);

    }

    @Override
    public void updateApplyState() {
        super.updateApplyState();

        tvApplyMessage.setSelected(true);
    }

    private void showShare() {

        ShareLoginHelper.getInstance();
        // Reads inviteBean, which both callers set before reaching here. Its url and content
        // become the share link and title, and the share layout attaches to ll_voice_root.
        ShareManager
                .with(this)
                .shareType(1)
                .shareImage(XConf.SHARE_URL_IMAGE)
                .shareUrl(inviteBean.inviteUrl)
                .shareTitle(inviteBean.content)
                .setDescribtion("我在示例平台，邀请你参与这场学术直播，开启学术探讨")
                .setShareSuccessListener(new ShareView.ShareSuccessListener() {
                    @Override
                    public void shareSuccess(int position) {

                    }
                })
                .shareView(findViewById(R.id.ll_voice_root))
                .setIsBack(true)
                .startShareLayout();


    }
}
