/*
 * Audience side of the voice room, built on VoiceRoomBaseActivity. On first load it enters the
 * room through the helper, unless the helper already reports it entered, and it shows an apply
 * button that asks the presenter for a seat. Room callbacks keep the helper's role in step with
 * the user's own seat: entering a seat sets role 2 and leaving sets role 3. Each change re-runs
 * updateEnterSeatState to swap the apply and mute buttons. A PICK_SEAT invitation opens the invite
 * dialog, and room destruction posts a MeetingEvent and closes the page from a dialog.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.bririlio.live.R;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.entity.event.MeetingEvent;
import com.bririlio.live.manager.TRTCVoiceRoomDef;
import com.bririlio.live.mvp.presenter.VoiceRoomPresenter;
import com.bririlio.live.ui.dialog.VoiceRoomDestoryedDialog;
import com.bririlio.live.ui.dialog.VoiceSeatInviteDialog;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomAudienceActivity extends VoiceRoomBaseActivity {

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Entering is skipped when the helper already reports the room entered, so reopening the
        // page keeps the existing session instead of entering a second time.
        if (!mVoiceRoomHelper.isEnterRoom()) {
            //进入房间
            mVoiceRoomHelper.enterRoom(String.valueOf(mMeetingId), (code, desc) -> {
                if (code != 0) {
                    showToast(getString(R.string.voice_room_enter_failed));
                } else {
                    // Role 3 is set only when entry returns code 0; a failure leaves the role as
                    // it was and only shows a toast.
                    mVoiceRoomHelper.setCurrentRole(3);
                }
                LogUtils.i("voiceroom", "enterRoom:-" + code + "-" + desc);
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        ivVoiceApply.setVisibility(View.VISIBLE);
        ivVoiceApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_voice_apply:   //申请上台
                getPresenter().applySeat(mMeetingId);
                break;
            case R.id.iv_voice_finish:  //离开会议室
                finishVoiceRoom();
                break;
        }

    }

    private void recvPickSeat(String inviteId, String sponsor, String action) {
        // The dialog gets the first seated user, which after onSeatListChange is the occupied seat
        // with the lowest index; the list must not be empty here, or get(0) throws.
        VoiceUserBean userBean = mEnteredUserList.get(0);
        new VoiceSeatInviteDialog(this, inviteId, userBean).show();
    }

    @Override
    public void applySeatSuccess() {
        //申请成功
        showToast(getString(R.string.apply_seat_success));

    }


    //房间信息变化通知
    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        if (mIsInvitee) {
            // An invitee first takes seat 1, then reloads the audience list in the callback
            // whatever the result code is; everyone else only reloads.
            mVoiceRoomHelper.takeSeatInvitee(1, (code, desc) -> {
                ((VoiceRoomPresenter) getPresenter()).loadAudienceList();
            });
        } else {
            getPresenter().loadAudienceList();
        }
    }

    //主播上麦通知
    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        super.onAnchorEnterSeat(index, user);
        //判断自己是否上麦
        if (user.userId.equals(String.valueOf(mUserInfo.getUid()))) {
            // The index and role are stored before updateEnterSeatState, because that method reads
            // the role to choose which buttons to show.
            mVoiceRoomHelper.setCurrentSeatIndex(index);
            mVoiceRoomHelper.setCurrentRole(2);
            updateEnterSeatState();
        }
    }

    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        super.onAnchorLeaveSeat(index, user);
        if (user.userId.equals(String.valueOf(mUserInfo.getUid()))) {
            //清除上麦数据
            mVoiceRoomHelper.cleanSeatData();
            //更新麦位状态
            mVoiceRoomHelper.setCurrentRole(3);
            updateEnterSeatState();
        }
    }

    //收到新的邀请通知
    //PICK_SEAT:上台邀请
    @Override
    public void onReceiveNewInvitation(String inviteId, String sponsor, String action, String data) {
        super.onReceiveNewInvitation(inviteId, sponsor, action, data);

        if (action.equals("PICK_SEAT")) {
            recvPickSeat(inviteId, sponsor, data);
        }
    }

    //房间销毁通知
    @Override
    public void onRoomDestroy(String roomId) {
        super.onRoomDestroy(roomId);
        // The event is posted at once, while the helper is closed and the page finished only when
        // the dialog's callback runs.
        EventBus.getDefault().post(new MeetingEvent(1, mMeetingId));

        new VoiceRoomDestoryedDialog(this, () -> {
            mVoiceRoomHelper.finishVoiceRoom(null);
            finish();
        }).show();
    }

    //根据自己麦位和异常状态更新麦位按钮显示
    @Override
    public void updateEnterSeatState() {
        int currentRole = mVoiceRoomHelper.getCurrentRole();
        // Only role 2 shows mute and hides apply; role 3 or any other value shows apply and hides
        // mute.
        ivVoiceApply.setVisibility(currentRole == 2 ? View.GONE : View.VISIBLE);
        ivVoiceMute.setVisibility(currentRole == 2 ? View.VISIBLE : View.GONE);

        if (currentRole == 3) {
            //清除按钮选中状态
            ivVoiceMute.setSelected(false);
        }
    }
}
