package com.bririlio.live.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.FApplication;
import com.bririlio.live.LoginEvent;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.chat.tim.TIMEventListener;
import com.bririlio.live.chat.tim.TIMKit;
import com.bririlio.live.db.AppInfo;
import com.bririlio.live.entity.CodeToData;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.event.UpdateUnReadNumEvent;
import com.bririlio.live.manager.LoginHelper;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.presenter.MainPresenter;
import com.bririlio.live.ui.adapter.MainPageAdapter;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.bririlio.live.ui.fragment.MeetingFragment;
import com.bririlio.live.ui.fragment.MyFragment;
import com.bririlio.live.ui.fragment.PaperFragment;
import com.bririlio.live.ui.fragment.ScientistsFragment;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.StatusBarUtil;
import com.bririlio.live.utils.Utils;
import com.bririlio.live.weights.NoSwipeViewPager;
import com.noober.background.view.BLTextView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ixrotec.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home screen with four tabs in a pager that cannot be swiped, kept in step with the bottom
 * navigation. It also handles invitation codes and loss of the IM session.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final int INVITATIONTYPE1 = 1;//跳转关注
    public static final int INVITATIONTYPE2 = 2;//跳转会议

    /**
     * Assigned in initView, so it is null until then.
     */
    public static MainActivity instance;

    /**
     * The bottom menu item that is checked now. It stays null until the first page change.
     */
    private MenuItem menuItem;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    NoSwipeViewPager mainViewpager;
    BottomNavigationView mBottomNavigationView;
    MainPageAdapter pageAdapter;


    List<Fragment> fragments;

    private MyFragment myFragment;

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setIsMain(true);
        // Paired with the unregister in onDestroy. handleEvent receives LoginEvent posts while
        // registered.
        EventBus.getDefault().register(this);

        TIMKit.addIMEventListener(new TIMEventListener() {
            @Override
            public void onForceOffline() {
                // Logout happens at once. AppInfo is cleared and the activity stack is reset only
                // when the user confirms the dialog. If no top activity exists, only the logout
                // runs.
                LoginHelper.getInstance().logout();
                if(ActivityUtils.getTopActivity() != null){ // 在系统弹出的对话框下这里可能为空
                    DialogUtils.oneMsgDialog(ActivityUtils.getTopActivity(), "您已下线\n账号在另一设备上登录", "确定", true, false, new DialogUtils.OnOkListener() {
                        @Override
                        public void onOkClick() {
                            AppInfo.setClearAppInfo();
                            ActivityUtils.finishAllActivities();
                            ActivityUtils.startActivity(LoginActivity.class);
                        }
                    });
                }
            }

            @Override
            public void onUserSigExpired() {
                // Unlike a forced offline, an expired signature goes straight back to login with
                // no dialog.
                AppInfo.setClearAppInfo();
                LoginHelper.getInstance().logout();
                ActivityUtils.finishAllActivities();
                ActivityUtils.startActivity(LoginActivity.class);
            }

            @Override
            public void onNewMessages(V2TIMMessage msg) {
                // 延迟一秒后通知刷新未读数
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new UpdateUnReadNumEvent());
                }, 1000);

            }
        });


        getPresenter().userGet();
    }

    @Override
    public void initView() {
        super.initView();
        instance = this;
        // These ids are the four tabs that the navigation listener below switches between.
        mListIds.add(R.id.dt_menu_meeting);
        mListIds.add(R.id.dt_menu_paper);
        mListIds.add(R.id.dt_menu_scientist);
        mListIds.add(R.id.dt_menu_me);
        Utils.clearToast(mBottomNavigationView, mListIds);
        // A null tint list keeps the icons' own colours instead of tinting them with the selection
        // state.
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);

        fragments = new ArrayList<>();
        MeetingFragment meetingFragment = MeetingFragment.getInstance();
        ScientistsFragment scientistsFragment = ScientistsFragment.getInstance();
        PaperFragment paperFragment = PaperFragment.getInstance();
        myFragment = MyFragment.getInstance();
        // Page order must match the indices in the navigation listener (0 meeting, 1 paper, 2
        // scientist, 3 me). It must also match the menu item order, because onPageSelected uses
        // the page index as the menu index.
        fragments.add(meetingFragment);
        fragments.add(paperFragment);
        fragments.add(scientistsFragment);
        fragments.add(myFragment);

        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments,  null);
        mainViewpager.setAdapter(pageAdapter);
        mainViewpager.addOnPageChangeListener(this);
        // The limit equals the page count (4), so every page stays alive and none is rebuilt when
        // switching tabs.
        mainViewpager.setOffscreenPageLimit(fragments.size());
        //设置ViewPager不可拖动滑动
        mainViewpager.setCanSwipe(false);

    }

    /**
     * Field initialisers run at construction, so this list is ready before initView adds to it.
     */
    private ArrayList<Integer> mListIds = new ArrayList<>();
    // 底部lab点击事件
    BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = item -> {
        // Maps each tab id to its page index. Returning true lets the tapped item show as
        // selected. isShowGuide is false only on the meeting tab.
        switch (item.getItemId()) {

            case R.id.dt_menu_me:

                FApplication.getInstance().isShowGuide = true;

                if (Build.VERSION.SDK_INT < 26) {
                    StatusBarUtil.setStatusBarMode(myFragment.getActivity(), true, R.color.black);
                } else {
                    StatusBarUtil.setStatusBarMode(myFragment.getActivity(), false, R.color.black);
                }

                mainViewpager.setCurrentItem(3);

                break;

            case R.id.dt_menu_meeting:

                FApplication.getInstance().isShowGuide = false;

                mainViewpager.setCurrentItem(0);
                break;

            case R.id.dt_menu_paper:

                FApplication.getInstance().isShowGuide = true;

                mainViewpager.setCurrentItem(1);
                break;

            case R.id.dt_menu_scientist:
                FApplication.getInstance().isShowGuide = true;

                mainViewpager.setCurrentItem(2);
                break;
        }

        return true;
    };



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. A null or empty code does nothing.
        onCheckInvitation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onCheckInvitation(){
        String code = Utils.onCheckInvitation();
        if(StringUtils.isEmpty(code)){
            return;
        }
        getPresenter().loadInfoByCode(code);
    }

    @Override
    public void onClick(View view) {

    }

    public void loadDataInfoSuccess(CodeToData.InviteABean invitationInfo, String code){

        // Only an inviter not yet followed (followStatus 0) gets the follow prompt. Otherwise
        // nothing is shown.
        if(invitationInfo.getFollowStatus() == 0){
            //提示关注
            DialogUtils.general2Dialog(this,
                    invitationInfo.getName(),
                    "点击关注与他一起开启学术探讨",
                    "关注",
                    invitationInfo.getAvatar(),
                    R.drawable.ic_head_default_light,
                    DialogUtils.MEETINGDIALOG_ONEBTN,  true , new DialogUtils.OnOkListener() {
                        @Override
                        public void onOkClick() {
                            // The INVITATIONTYPE1 tag tells simpleFollowSuccess which invitation
                            // flow the follow came from.
                            getPresenter().simpleFollow(invitationInfo.getUid(), INVITATIONTYPE1);
                        }
                    });

        }

    }

    public void loadLiveInfoSuccess(CodeToData.InviteBBean invitationInfo, String code) {
        // Only status 1 (running) and -1 (ended) show a dialog. Any other status is ignored.
        if(invitationInfo.meeting.status == MeetingBean.MEETING_STATE_PLAYING){
            //提示进入会议

            int typeBgThree = 0;

            //0语音会议  1视频会议
            if(invitationInfo.meeting.type == MeetingBean.MEETING_TYPE_AUDIO){
                // Any type other than 0 gets the video icon.
                typeBgThree = R.drawable.ic_shouye_yuyin;
            }else {
                typeBgThree = R.drawable.ic_shouye_shipin;
            }

            DialogUtils.invitationDialog(this,
                    invitationInfo.name,
                    "邀请您参加会议",
                    invitationInfo.meeting.content,
                    invitationInfo.followStatus == 0 ? true : false,
                    "立即加入",
                    typeBgThree,
                    DialogUtils.MEETINGDIALOG_TWOBTN, new DialogUtils.OnOkInvitationListener() {
                        @Override
                        public void onOkClick(boolean isChecked) {
                            //未关注，并且在弹窗中勾选关注
                            if(invitationInfo.followStatus == 0 && isChecked){
                                getPresenter().simpleFollow(invitationInfo.meeting.uid, INVITATIONTYPE2);
                            }

                            // Entry is attempted whether or not the follow box was ticked.
                            checkEnterMeeting(invitationInfo.meeting);
                        }
                    });

        }else if(invitationInfo.meeting.status == MeetingBean.MEETING_STATE_FINISH){
            //提示是否有回放

            if(StringUtils.isEmpty(invitationInfo.meeting.playUrl)){
                // With no replay URL the dialog only informs, and its button does nothing.
                DialogUtils.oneMsgDialog(this, "该会议已结束", "关闭", true, false, new DialogUtils.OnOkListener() {
                    @Override
                    public void onOkClick() {

                    }
                });
            }else{
                DialogUtils.oneMsgDialog(this, "该会议已结束,去查看回放", "查看", true, true, new DialogUtils.OnOkListener() {
                    @Override
                    public void onOkClick() {
                        PlaybackActivity.start(MainActivity.this,
                                invitationInfo.meeting.playUrl,
                                invitationInfo.meeting.content,
                                String.valueOf(invitationInfo.meeting.id),
                                (ArrayList) invitationInfo.meeting.userBrief);

                    }
                });
            }

        }
    }

    public void loadLiveInfoFinishSuccess(CodeToData.InviteCBean invitationInfo, String code){
        // Only the meeting id is used here. getMeetingDetailSuccess receives the fetched details
        // and opens the replay.
        getPresenter().meetingDetail(invitationInfo.meetingId);
    }

    public void getMeetingDetailSuccess(MeetingBean bean) {
        // A null bean shows nothing. Otherwise the replay opens with no status check.
        if (bean == null) {
            return;
        }

        PlaybackActivity.start(this,
                bean.playUrl,
                bean.content,
                String.valueOf(bean.id),
                (ArrayList) bean.userBrief);

    }

    public void simpleFollowSuccess(int type){
    }

    private void checkEnterMeeting(MeetingBean model){
        // The exit-room dialog comes first. The meeting action runs only from onExitSuccess.
        DialogUtils.showExitRoomDialog(this,
                model,
                new ExitRoomDialog.ExitRoomListenenr() {
                    @Override
                    public void onSubscribed() {

                    }

                    @Override
                    public void onExitSuccess() {
                        // Status 0 does nothing. Status -1 opens a replay only for type 1 with a
                        // non-empty playUrl; every other ended case shows a toast.
                        switch (model.status) {
                            // 0创建，未开始
                            case MeetingBean.MEETING_STATE_SUB:
                                break;
                            // 1进行中
                            case MeetingBean.MEETING_STATE_PLAYING:
                                goPlayingStatus(model);
                                break;
                            // 已结束
                            case MeetingBean.MEETING_STATE_FINISH:
                            {
                                if(model.type == MeetingBean.MEETING_TYPE_VIDEO){
                                    if (!StringUtils.isEmpty(model.playUrl)) {

                                        PlaybackActivity.start(MainActivity.this,
                                                model.playUrl,
                                                model.content,
                                                String.valueOf(model.id),
                                                (ArrayList) model.userBrief);


                                    } else {
                                        ToastUtils.showToast("会议已结束，暂无回放");
                                    }
                                }else{
                                    ToastUtils.showToast("会议已结束，暂无回放");
                                }

                                break;
                            }
                            default:
                                break;

                        }
                    }

                });
    }

    // 去进行中状态
    private void goPlayingStatus(MeetingBean bean) {
        // The privacy check ignores case. Private meetings ask for a password first, and all
        // others enter with an empty password.
        if (StringUtils.equalsIgnoreCase(bean.privacyLevel, "private")) {
            DialogUtils.passWordDialog(this,
                    password -> getPresenter().meetingEnter(String.valueOf(bean.id), password, bean));
            return;
        }
        getPresenter().meetingEnter(String.valueOf(bean.id), "" , bean);
    }

    // 点击进会议
    public void enterRoomSuccess(MeetingBean bean) {
        // Type 0 opens the voice room and type 1 the meeting room. Any other type does nothing.
        if (bean.type == MeetingBean.MEETING_TYPE_AUDIO) {
            VoiceRoomBaseActivity.startAction(this, bean);
        }
        else if (bean.type == MeetingBean.MEETING_TYPE_VIDEO) {
            MeetingRoomBusinessActivity.startMeeting(this, bean);
        }
    }


    @Subscribe
    public void handleEvent(LoginEvent event) {
        // Only TOKENISM is handled. Unlike the IM session paths, AppInfo is not cleared here.
        if (event == LoginEvent.TOKENISM) {
            LoginHelper.getInstance().logout();
            ActivityUtils.finishAllActivities();
            ActivityUtils.startActivity(LoginActivity.class);
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


        // On the first change menuItem is still null, so item 0 (the starting page) is unchecked
        // instead.
        if (menuItem != null) {
            menuItem.setChecked(false);
        } else {
            mBottomNavigationView.getMenu().getItem(0).setChecked(false);
        }
        // Menu item index is taken to equal page index.
        menuItem = mBottomNavigationView.getMenu().getItem(position);
        menuItem.setChecked(true);




    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    public void refreshUnreadCount(BLTextView mTvUnreadCount){
        // The badge shows only when the unread count is at least 1. On error the badge is left as
        // it is.
        V2TIMManager.getConversationManager().getConversation("c2c_9999", new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                if(v2TIMConversation.getUnreadCount() < 1){
                    mTvUnreadCount.setVisibility(View.GONE);
                }else{
                    mTvUnreadCount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

}
