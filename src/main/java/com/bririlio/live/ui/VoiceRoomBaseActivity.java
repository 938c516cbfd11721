/*
 * Shared base page for the anchor and audience voice-room screens. startAction asks for the
 * microphone permission, picks the anchor page when the meeting's uid matches the logged-in user
 * and the audience page otherwise, and flags invitees. initData reads the intent extras, registers
 * the page as the helper's delegate and takes the seat and audience lists from it; initView binds
 * those lists to two grid adapters. Helper callbacks change the lists through the helper and then
 * refresh the adapters. A seat change asks the presenter for user details, which come back through
 * loadUserSuccess. IM messages handle hand-raise and kick-out, and leaving depends on the overlay
 * permission.
 */
package com.bririlio.live.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.chat.tim.TIMMessageListener;
import com.bririlio.live.chat.tim.chat.C2CChatManagerKit;
import com.bririlio.live.chat.tim.chat.ChatInfo;
import com.bririlio.live.chat.tim.message.MessageInfo;
import com.bririlio.live.chat.tim.message.MessageType;
import com.bririlio.live.chat.tim.message.elem.VoiceRoomHandStatusElem;
import com.bririlio.live.chat.tim.message.elem.VoiceRoomKickoutElem;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.entity.event.MeetingEvent;
import com.bririlio.live.manager.TRTCVoiceRoomDef;
import com.bririlio.live.manager.TRTCVoiceRoomDelegate;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.mvp.contract.VoiceRoomContract;
import com.bririlio.live.mvp.presenter.VoiceRoomPresenter;
import com.bririlio.live.ui.adapter.VoiceAudienceAdapter;
import com.bririlio.live.ui.adapter.VoiceEnteredAdapter;
import com.bririlio.live.ui.dialog.BaseLayoutDialog;
import com.bririlio.live.ui.dialog.FloatPermissionDialog;
import com.bririlio.live.ui.dialog.UserInfoDialog;
import com.bririlio.live.utils.DialogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.util.RegexUtils;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * Module:   VoiceRoomBaseActivity
 * <p>
 * Function: 语音房间页面基类
 */
public class VoiceRoomBaseActivity extends BaseActivity<VoiceRoomPresenter> implements
        TIMMessageListener, VoiceRoomContract.View, TRTCVoiceRoomDelegate,
        View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, VoiceEnteredAdapter.OnItemClickListener {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rv_voice_enter)
    RecyclerView rvVoiceEnter;

    @BindView(R.id.rv_voice_audience)
    RecyclerView rvVoiceAudience;
    @BindView(R.id.tv_voice_audience)
    TextView tvVoiceAudience;

    @BindView(R.id.tv_apply_message)
    TextView tvApplyMessage;

    @BindView(R.id.iv_voice_mute)
    ImageView ivVoiceMute;
    @BindView(R.id.iv_voice_invite)
    ImageView ivVoiceInvite;
    @BindView(R.id.iv_voice_apply)
    ImageView ivVoiceApply;
    @BindView(R.id.iv_voice_finish)
    ImageView ivVoiceFinish;

    /**
     * Intent extra keys, written by startAction and read back in initData.
     */
    public static final String MEETING_ID = "meeting_id";
    public static final String MEETING_CREATER_ID = "meeting_creater_id";
    public static final String MEETING_INVITEE = "meeting_invitee";
    public static final String MEETING_NAME = "meeting_name";
    protected String mMeetingId;
    /**
     * Read with getIntExtra, so it is 0 when the extra is absent; it is passed to the helper in
     * initData.
     */
    protected int mCreaterId;
    protected boolean mIsInvitee;   //自己是否是被邀请人

    private String mMeetingName;

    private VoiceEnteredAdapter mEnteredAdapter;
    private VoiceAudienceAdapter mAudienceAdapter;

    /**
     * Taken from the helper in initData; seat callbacks rebuild it in place, and the seat adapter
     * always receives copies of it.
     */
    protected List<VoiceUserBean> mEnteredUserList;
    /**
     * Taken from the helper; audience changes go through the helper, and this list is then read
     * for adapter positions and the count label.
     */
    private List<VoiceUserBean> mAudienceList;

    protected UserInfo mUserInfo;
    /**
     * Request code for the overlay-settings screen, matched in onActivityResult.
     */
    public static final int FLOAT_WINDOW = 1;

    private static final String TAG = "voiceroom";

    protected VoiceRoomHelper mVoiceRoomHelper;

    protected C2CChatManagerKit mChatManagerKit;

    @Override
    public VoiceRoomPresenter createPresenter() {
        return new VoiceRoomPresenter();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.room_title_color)
                .init();
    }

    public static void startAction(Context context, MeetingBean meetingBean) {

        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
                    if (isAllGranted) {
                        //开启语音房间页面
                        Intent intent;
                        //主播或启动页面
                        UserInfo userInfo = UserInfoDbManager.getUserInfo();
                        // A missing local user, or a meeting owned by someone else, opens the
                        // audience page; only the owner gets the anchor page.
                        if (userInfo == null || meetingBean.uid != userInfo.getUid().longValue()) {
                            intent = new Intent(context, VoiceRoomAudienceActivity.class);

                            // The invitee flag is set only when the user's own uid appears in the
                            // meeting's userBrief list, and the scan stops at the first match.
                            if (userInfo != null && CollectionUtils.isNotEmpty(meetingBean.userBrief)) {
                                for (int i = 0; i < meetingBean.userBrief.size(); i++) {
                                    if (meetingBean.userBrief.get(i).getUid() == userInfo.getUid().longValue()) {
                                        intent.putExtra(VoiceRoomBaseActivity.MEETING_INVITEE, true);
                                        break;
                                    }
                                }
                            }

                        } else {
                            intent = new Intent(context, VoiceRoomAnchorActivity.class);
                        }

                        // The meeting id travels as a String, and initData and the chat kit use it
                        // in that form.
                        intent.putExtra(VoiceRoomBaseActivity.MEETING_ID, String.valueOf(meetingBean.id));
                        intent.putExtra(VoiceRoomBaseActivity.MEETING_CREATER_ID, meetingBean.uid);
                        intent.putExtra(VoiceRoomBaseActivity.MEETING_NAME, meetingBean.content);
                        context.startActivity(intent);
                    } else {
                        // A denied microphone permission opens nothing and only shows the
                        // permission tips dialog.
                        DialogUtils.showPermissionsDialog(context, context.getResources().getString(R.string.permission_tips_createvoiceroom));
                    }
                }).request();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_room;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            mMeetingId = intent.getStringExtra(MEETING_ID);
            mCreaterId = intent.getIntExtra(MEETING_CREATER_ID, 0);
            mIsInvitee = intent.getBooleanExtra(MEETING_INVITEE, false);

            mMeetingName = intent.getStringExtra(MEETING_NAME);
        }

        mUserInfo = UserInfoDbManager.getUserInfo();

        //获取语音房间对象
        mVoiceRoomHelper = VoiceRoomHelper.getInstance();
        //配置回调
        mVoiceRoomHelper.configDelegate(this);
        // The creator id must be handed to the helper before the lists are read, since the helper
        // owns the room state those lists come from.
        mVoiceRoomHelper.setmRoomCreaterId(mCreaterId);
        mEnteredUserList = mVoiceRoomHelper.getSeatUserInfoList();
        mAudienceList = mVoiceRoomHelper.getAudienceList();

        // Must run after mMeetingId is read, because the chat kit uses the meeting id as its chat
        // id.
        initChatManagerKit();
    }


    private void initChatManagerKit() {
        ChatInfo chatInfo = new ChatInfo();
        // Type 2 with the meeting id as chat id binds the kit to this room's conversation, and the
        // listener routes its messages to onNewMessage.
        chatInfo.setType(2);
        chatInfo.setId(mMeetingId);
        chatInfo.setChatName("");
        mChatManagerKit = new C2CChatManagerKit();
        mChatManagerKit.setCurrentChatInfo(chatInfo);
        mChatManagerKit.setTimMessageListener(this);

        mChatManagerKit.setReadMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having created the kit; the chat is torn down on every destroy, even
        // when the room itself stays entered.
        mChatManagerKit.destroyChat();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(!TextUtils.isEmpty(mMeetingName) ? mMeetingName : "");
        //初始化麦位
        mEnteredAdapter = new VoiceEnteredAdapter(this);
        // Seats are laid out three per row, while the audience grid below uses four per row.
        rvVoiceEnter.setLayoutManager(new GridLayoutManager(this, 3));
        rvVoiceEnter.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(15), true));
        rvVoiceEnter.setAdapter(mEnteredAdapter);
        mEnteredAdapter.setItemClickListener(this);

        //初始化观众列表
        mAudienceAdapter = new VoiceAudienceAdapter();
        rvVoiceAudience.setLayoutManager(new GridLayoutManager(this, 4));
        rvVoiceAudience.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(15), false));
        rvVoiceAudience.setAdapter(mAudienceAdapter);
        // The audience adapter is handed the list itself, not a copy, so item notifications later
        // in this class refer to positions in mAudienceList.
        mAudienceAdapter.setNewData(mAudienceList);
        mAudienceAdapter.setOnItemChildClickListener(this);

        ivTitleBack.setOnClickListener(this);
        ivVoiceMute.setOnClickListener(this);
        ivVoiceFinish.setOnClickListener(this);

        // Subclasses override updateEnterSeatState, so the buttons match the restored role before
        // the lists are drawn.
        updateEnterSeatState();
        updateAudienceCount();
        // a room still entered (the page was closed with the overlay permission) shows its seats again
        mEnteredAdapter.submitList(new ArrayList<>(mEnteredUserList));
        // Runs after the seats are submitted, so the user's own seat shows the helper's current
        // mute state.
        updateViewMuteState();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:    //关闭页面
                // The title back button and the system back key both go through exitVoiceRoom, so
                // they follow the same overlay-permission rule.
                exitVoiceRoom();
                break;
            case R.id.iv_voice_mute:    //静音
                // After toggling the mic, updateViewMuteState updates the user's own seat bean,
                // and the seat row at the helper's current seat index is then redrawn with payload
                // 1.
                mVoiceRoomHelper.micSwitch();
                updateViewMuteState();
                //刷新麦位视图
                int currSeatIndex = mVoiceRoomHelper.getCurrentSeatIndex();
                mEnteredAdapter.notifyItemChanged(currSeatIndex, 1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //finish Activity
        exitVoiceRoom();
    }

    @Override
    public void onItemClick(int position) {
        //显示已上麦用户信息
        if (mEnteredUserList.size() <= position) {
            return;
        }
        VoiceUserBean bean = mEnteredUserList.get(position);
        boolean isSelf = bean.getUid() == mUserInfo.getUid().longValue();
        // A tap on seat position 0 by that same user opens nothing; any other seat tap opens the
        // dialog with mode 1 for position 0 and mode 2 for the rest.
        if (position == 0 && isSelf) {
            //主播点击自己不显示详情弹窗
            return;
        }
        new UserInfoDialog(this, bean, isSelf, position == 0 ? 1 : 2).show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the row root react; tapping one's own audience entry opens nothing, and
        // other users open in mode 3.
        if (view.getId() == R.id.ll_voice_audience_root) {
            if (mAudienceList.size() <= position) {
                return;
            }
            //显示观众用户信息
            VoiceUserBean bean = mAudienceList.get(position);
            boolean isSelf = bean.getUid() == mUserInfo.getUid().longValue();
            if (!isSelf) {
                new UserInfoDialog(this, bean, false, 3).show();
            }
        }
    }


    @Override
    public void loadAudienceListSuccess(List<TRTCVoiceRoomDef.UserInfo> userInfos) {
        // Each loaded user goes through the helper's onAudienceEnter, then one full refresh and a
        // count update follow instead of notifying per item.
        for (TRTCVoiceRoomDef.UserInfo info : userInfos) {
            mVoiceRoomHelper.onAudienceEnter(info);
        }
        mAudienceAdapter.notifyDataSetChanged();
        updateAudienceCount();
    }

    @Override
    public void loadUserSuccess(List<TRTCVoiceRoomDef.UserInfo> userInfos) {
        // Results are keyed by userId so each seat bean can be matched by its uid as text; for
        // example, bean uid 1001 looks up key "1001".
        Map<String, TRTCVoiceRoomDef.UserInfo> userInfoMap = new HashMap<>(userInfos.size());
        for (TRTCVoiceRoomDef.UserInfo info : userInfos) {
            userInfoMap.put(info.userId, info);
        }
        int size = mEnteredUserList.size();
        for (int i = 0; i < size; i++) {
            VoiceUserBean bean = mEnteredUserList.get(i);
            TRTCVoiceRoomDef.UserInfo info = userInfoMap.get(String.valueOf(bean.getUid()));
            // Beans without a match keep what they already had; beans just rebuilt in
            // onSeatListChange then have no name or avatar.
            if (info != null) {
                bean.setAvatar(info.userAvatar);
                bean.setName(info.userName);
            }
        }

        // A fresh copy is submitted so the adapter compares it against the previous list instead
        // of receiving the same object again.
        mEnteredAdapter.submitList(new ArrayList<>(mEnteredUserList));
    }

    @Override
    public void applySeatSuccess() {
    }

    @Override
    public void inviteSeatAcceptSuccess() {
    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    protected void updateViewMuteState() {
        // The button's selected state mirrors the helper's mute flag; the own seat bean found by
        // uid gets the same value, and only the first match is updated and redrawn.
        ivVoiceMute.setSelected(mVoiceRoomHelper.isMute());
        UserInfo userInfo = UserInfoDbManager.getUserInfo();
        for (int i = 0; i < mEnteredUserList.size(); i++) {
            VoiceUserBean bean = mEnteredUserList.get(i);
            if (bean.getUid() == userInfo.getUid().longValue()) {
                bean.isMute = mVoiceRoomHelper.isMute();
                mEnteredAdapter.notifyItemChanged(i, 1);
                break;
            }
        }
    }

    private void updateAudienceCount() {
        // The title is formatted from the list size, so it must run after every change to
        // mAudienceList.
        tvVoiceAudience.setText(String.format(getString(R.string.voice_audience_title), mAudienceList.size()));
    }


    private void userAcquireAudience(TRTCVoiceRoomDef.UserInfo userInfo) {
        // The helper adds the user, and the insert is then reported at the list's last index; for
        // example, a list that grows to 5 reports position 4.
        mVoiceRoomHelper.onAudienceEnter(userInfo);
        mAudienceAdapter.notifyItemInserted(mAudienceList.size() - 1);
        updateAudienceCount();
    }

    //处理观众变更
    private void userLoseAudience(TRTCVoiceRoomDef.UserInfo userInfo) {
        // The helper removes the user and returns the position it was at, which is then passed on
        // as the removed item.
        int position = mVoiceRoomHelper.onAudienceExit(userInfo);
        mAudienceAdapter.notifyItemRemoved(position);
        updateAudienceCount();
    }

    //关闭语音房间
    protected void finishVoiceRoom() {
        // The MeetingEvent and the finish happen only inside the helper's callback, after the room
        // has been closed.
        mVoiceRoomHelper.finishVoiceRoom((code, desc) -> {
            EventBus.getDefault().post(new MeetingEvent(1, mMeetingId));
            finish();
        });

    }

    //退出语音房间页面
    private void exitVoiceRoom() {
        // From Android M on, the overlay permission decides how the page is left; below M there is
        // no check and the room is always closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                FloatPermissionDialog permissionDialog = new FloatPermissionDialog(this, new BaseLayoutDialog.DialogConfirmListenenr() {
                    @Override
                    public void onCancel() {
                        // Cancelling the permission dialog closes the room fully instead of
                        // leaving it running.
                        finishVoiceRoom();
                    }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + getPackageName()));
                        // Confirming opens the system overlay settings for this package; the
                        // answer is checked in onActivityResult under FLOAT_WINDOW.
                        startActivityForResult(intent, FLOAT_WINDOW);
                    }
                });

                permissionDialog.show();
            } else {
                // With the permission, only the page closes and the room stays entered, which is
                // the case initView restores when the page is opened again.
                finish();
            }
        } else {
            finishVoiceRoom();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FLOAT_WINDOW:
                // Still no permission after returning from settings runs exitVoiceRoom again,
                // which shows the dialog once more; a granted permission leaves the page open.
                if (!Settings.canDrawOverlays(this)) {
                    exitVoiceRoom();
                }
                break;
            default:
                break;
        }
    }

    /**********************************************************************************
     ***************************   语音房间回调   *****************************************
     **********************************************************************************/
    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e(TAG, "onError:" + errorCode + "-" + errorMsg);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg) {
        Log.e(TAG, "onWarning:" + warningCode + "-" + warningMsg);
    }

    @Override
    public void onDebugLog(String logMsg) {
        Log.e(TAG, "onDebugLog:" + logMsg);
    }

    @Override
    public void onRoomDestroy(String roomId) {
        Log.e(TAG, "onRoomDestroy:" + roomId);

    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    //房间信息变化通知
    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        Log.e(TAG, "onRoomInfoChange:" + roomInfo.roomId + "-" + roomInfo.roomName);
        // Any room info change reloads the audience list from the presenter, and the result
        // arrives in loadAudienceListSuccess.
        getPresenter().loadAudienceList();
    }

    //麦位列表变化通知
    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        //麦位变化只针对已上麦用户、(主播和已上麦观众用来更新麦位，其它用来更新列表)
        List<String> uids = new ArrayList<>();
        // Holds only occupied seats, each stamped with its index in the full list; for example,
        // seats [A, empty, B] give A at index 0 and B at index 2.
        List<TRTCVoiceRoomDef.SeatInfo> empTyList = new ArrayList<>();
        for (int i = 0; i < seatInfoList.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo info = seatInfoList.get(i);
            Log.e(TAG, "onSeatListChange:" + info.toString());
            if (!TextUtils.isEmpty(info.userId)) {
                info.seatIndex = i;
                empTyList.add(info);
            }
        }

        // The seat list is rebuilt when the occupied seats, their users or their mute state change.
        if (seatsChanged(empTyList)) {
            int size = empTyList.size();
            mEnteredUserList.clear();
            for (int i = 0; i < size; i++) {
                VoiceUserBean voiceUserBean = new VoiceUserBean();
                mEnteredUserList.add(voiceUserBean);
                TRTCVoiceRoomDef.SeatInfo seatInfo = empTyList.get(i);
                uids.add(seatInfo.userId);
                // A userId that is not an integer is stored as uid 0.
                voiceUserBean.setUid(Long.parseLong(RegexUtils.isInteger(seatInfo.userId) ? seatInfo.userId : "0"));
                voiceUserBean.isMute = seatInfo.mute;
                voiceUserBean.seatIndex = seatInfo.seatIndex;
                // 0: 未使用, 1: 已使用, 2: 已关闭
                switch (seatInfo.status) {
                    case 0:
                        voiceUserBean.isUsed = false;
                        voiceUserBean.isClose = false;
                        break;
                    case 1:
                        voiceUserBean.isUsed = true;
                        voiceUserBean.isClose = false;
                        break;
                    case 2:
                        voiceUserBean.isUsed = false;
                        voiceUserBean.isClose = true;
                        break;
                    default:
                        break;
                }

            }
            // Every occupied seat adds its userId, so the list is empty only when no seat is
            // occupied; then the list is submitted at once, and otherwise loadUserSuccess submits
            // it after names arrive.
            if (!uids.isEmpty()) {
                getPresenter().loadUserInfoByIds(uids);
            } else {
                mEnteredAdapter.submitList(new ArrayList<>(mEnteredUserList));
            }
        }

    }

    private boolean seatsChanged(List<TRTCVoiceRoomDef.SeatInfo> seats) {
        // A different count of occupied seats is a change at once; otherwise seats are compared
        // pairwise by userId as text, mute and seat index, and status is not compared.
        if (seats.size() != mEnteredUserList.size()) {
            return true;
        }
        for (int i = 0; i < seats.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo seat = seats.get(i);
            VoiceUserBean bean = mEnteredUserList.get(i);
            if (!seat.userId.equals(String.valueOf(bean.getUid())) || seat.mute != bean.isMute
                    || seat.seatIndex != bean.seatIndex) {
                return true;
            }
        }
        return false;
    }

    //主播上麦通知
    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        Log.e(TAG, "onAnchorEnterSeat:" + index + "-" + user.userName + "-" + user.userAvatar);
        // The user moves from the audience list to a seat, so the audience grid and count drop by
        // one.
        userLoseAudience(user);
    }

    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        Log.e(TAG, "onAnchorLeaveSeat:" + index + "-" + user.userName + "-" + user.userAvatar);
        // The user goes back into the audience list, appended at its end.
        userAcquireAudience(user);
    }

    @Override
    public void onSeatMute(int index, boolean isMute) {
        Log.e(TAG, "onSeatMute:" + index + "-" + isMute);
    }

    @Override
    public void onSeatClose(int index, boolean isClose) {
    }

    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        //观众进入
        userAcquireAudience(userInfo);
    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {
        //观众离开
        userLoseAudience(userInfo);
    }

    //用户声音强度通知
    @Override
    public void onUserVolumeUpdate(String userId, int volume) {
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isPublish) {
        Log.e(TAG, "onUserAudioAvailable:" + userId + "-" + isPublish);
        // The seat whose uid matches userId gets isMute set to the opposite of isPublish and is
        // redrawn with payload 1; the scan stops at the first match.
        for (int i = 0; i < mEnteredUserList.size(); i++) {
            VoiceUserBean bean = mEnteredUserList.get(i);
            if (userId.equals(String.valueOf(bean.getUid()))) {
                bean.isMute = !isPublish;
                mEnteredAdapter.notifyItemChanged(i, 1);
                break;
            }
        }
    }

    @Override
    public void onReceiveNewInvitation(String inviteId, String inviter, String cmd, String content) {
        Log.e(TAG, "onReceiveNewInvitation:" + inviteId + "-" + inviter + "-" + cmd + "-" + content);
    }

    @Override
    public void onInviteeAccepted(String inviteId, String invitee) {
        Log.e(TAG, "onInviteeAccepted:" + inviteId + "-" + invitee);
    }

    @Override
    public void onInviteeRejected(String inviteId, String invitee) {
        Log.e(TAG, "onInviteeRejected:" + inviteId + "-" + invitee);
    }

    @Override
    public void onInvitationCancelled(String inviteId, String inviter) {
        Log.e(TAG, "onInvitationCancelled:" + inviteId + "-" + inviter);
    }

    /**
     * Empty here; the audience page overrides it to switch the apply and mute buttons by role.
     */
    public void updateEnterSeatState() {

    }

    /**
     * Empty here; onNewMessage calls it when a hand-raise message carries status 1.
     */
    public void updateApplyState() {

    }

    @Override
    public void meetingInviteSuccess(InviteBean inviteBean) {

    }

    /**********************************************************************************
     ***************************   im消息回调   *****************************************
     **********************************************************************************/
    @Override
    public void onNewMessage(MessageInfo message) {
        int type = message.getMsgType();
        switch (type) {
            case MessageType.MSG_TYPE_VOICEROOM_HAND_STATUS:
                //举手申请消息 用于提醒主播进行上麦同意
                VoiceRoomHandStatusElem handStatusElem = (VoiceRoomHandStatusElem) message.getElemInfo().getMsg();
                // Only hand status 1 triggers updateApplyState; other values are ignored.
                if (handStatusElem.getHandStatus() == 1) {
                    updateApplyState();
                }
                break;
            case MessageType.MSG_TYPE_VOICEROOM_KICK_OUT:
                VoiceRoomKickoutElem kickoutElem = (VoiceRoomKickoutElem) message.getElemInfo().getMsg();
                //收到踢人消息
                UserInfo userInfo = UserInfoDbManager.getUserInfo();
                // Only a kick naming the user's own uid closes the room, with no callback, and
                // then the page; a kick for anyone else is ignored here.
                if (kickoutElem.getUid() == userInfo.getUid().longValue()) {
                    //自己被踢出会议房间
                    mVoiceRoomHelper.finishVoiceRoom(null);
                    finish();
                }
                break;
            default:
                break;
        }

    }

}
