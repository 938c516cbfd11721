/*
 * Runs a live meeting screen: it reads room settings and the signed-in user, builds a two-tab
 * pager (online members and chat), and joins the room only after the member fragment reports it is
 * ready. Meeting engine callbacks come in through TRTCMeetingDelegate and update one shared member
 * map and two lists: one for members shown in the video grid and one for audience members. Each
 * membership change is also passed to the fragments through the two listener interfaces at the
 * bottom. The grid's paged layout manager reports which items are visible, and that range decides
 * which remote streams play. Leaving always goes through a confirmation dialog, then either
 * destroys the meeting (creator) or leaves it.
 */
package com.bririlio.live.meeting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.event.MeetingEndEvent;
import com.bririlio.live.entity.event.MeetingEvent;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.dialog.SendMessageDialog;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.meeting.entity.MeetingMesageTextBean;
import com.bririlio.live.meeting.entity.MemberEntity;
import com.bririlio.live.meeting.manage.TRTCMeeting;
import com.bririlio.live.meeting.manage.TRTCMeetingCallback;
import com.bririlio.live.meeting.manage.TRTCMeetingDef;
import com.bririlio.live.meeting.manage.TRTCMeetingDelegate;
import com.bririlio.live.meeting.manage.feature.FeatureConfig;
import com.bririlio.live.meeting.manage.impl.room.impl.TXRoomService;
import com.bririlio.live.meeting.mvp.contract.MeetingRoomContract;
import com.bririlio.live.meeting.mvp.presenter.MeetingRoomPresenter;
import com.bririlio.live.meeting.ui.adapter.MemberListAdapter;
import com.bririlio.live.meeting.ui.fragment.MeetingRoomChatFragment;
import com.bririlio.live.meeting.ui.fragment.MeetingRoomOnLineFragment;
import com.bririlio.live.meeting.view.MeetingVideoView;
import com.bririlio.live.meeting.view.livepage.MeetingPageLayoutManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.adapter.MainPageAdapter;
import com.bririlio.live.utils.DialogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvotia.lookback.manager.ShareManager;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, as the click handler for the input, share and close controls, and
 * as the meeting engine's delegate. Server-side invite, message and stop requests go through
 * getPresenter().
 */
public class MeetingRoomActivity extends BaseActivity<MeetingRoomPresenter> implements View.OnClickListener, TRTCMeetingDelegate, MeetingRoomContract.View {
    /**
     * 音频音质
     */
    protected int     mAudioQuality;
    /**
     * 视频分辨率
     */
    protected int     mVideoQuality;
    /**
     * 传入的角色，用于区分此设备是创建者、主播还是观众.
     * 1 代表创建者，
     * 2 代表主播，
     * 3 代表观众
     */
    protected int     userRole           = 3;
    /**
     * 当前进入的用户的userId
     */
    protected String  mUserId;
    /**
     * 当前进入的用户的用户名
     */
    protected String  mUserName;
    /**
     * 当前进入的用户的用户的头像
     */
    protected String  mUserAvatar;
    /**
     * 需要创建或者需要进入的roomId
     */
    protected int mRoomId;
    /**
     * 创建者为true，加入者为false.(主要用来需要控制人自己是否需要销毁会议的逻辑区分)
     */
    protected boolean isCreating         = false;
    /**
     * Read from KEY_OPEN_AUDIO (default true). It decides whether startCreateOrEnterMeeting starts
     * or stops the microphone, and it becomes the local member's initial audio flag.
     */
    protected boolean mOpenAudio;
    /**
     * Read from KEY_OPEN_CAMERA (default true). When it is set and the grid list is not empty, the
     * first grid entry's view hosts the local camera preview.
     */
    protected boolean mOpenCamera;
    /**
     * Filled from TXRoomService after a create or enter callback. onUserVideoAvailable compares
     * member ids against it to give the owner role 1 and everyone else role 2.
     */
    protected String  mOwnerUserId;
    protected boolean mIsUserEnterMuteAudio = false;
    /**
     * Passed to startCameraPreview as the camera-facing choice.
     */
    protected boolean isFrontCamera         = true;
    /**
     * Passed to setSpeaker when the meeting is configured.
     */
    protected boolean isUseSpeaker          = true;

    /**
     * Intent extra keys read in initDataMeeting. User id, name and avatar are taken from
     * UserManager there, not from these extras.
     */
    public static final String KEY_ROOM_ID       = "room_id";
    public static final String KEY_USER_ID       = "user_id";
    public static final String KEY_USER_NAME     = "user_name";
    public static final String KEY_USER_AVATAR   = "user_avatar";
    public static final String KEY_OPEN_CAMERA   = "open_camera";
    public static final String KEY_OPEN_AUDIO    = "open_audio";
    public static final String KEY_AUDIO_QUALITY = "audio_quality";
    public static final String KEY_VIDEO_QUALITY = "video_quality";
    public static final String KEY_VIDEO_ENABLERECORDING = "enableRecording";
    public static final String MEETING_USER_ROLE = "meeting_user_role";

    /**
     * Only HD is compared against, in changeResolution: HD takes the first encoding branch, and
     * every other value takes the second.
     */
    public static final int VIDEO_QUALITY_FAST = 0;
    public static final int VIDEO_QUALITY_HD   = 1;
    /**
     * Members shown in the video grid (roles 1 and 2), in adapter order. When the local user is
     * creator or anchor they are added first, so index 0 is the self view that
     * processSelfVideoPlay and the camera preview depend on.
     */
    private List<MemberEntity> mMemberEntityList;
    @BindView(R.id.fl_container)
    FrameLayout                mContainerFl;
    @BindView(R.id.list_rv)
    RecyclerView               mListRv;
    @BindView(R.id.main_tablayout)
    TabLayout mainTablayout;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    /**
     * Pager pages in tab order: the online-member fragment, then the chat fragment.
     */
    private List<Fragment>          fragments;
    /**
     * Every known member keyed by user id, whether in the grid or the audience list. Engine
     * callbacks look members up here, and its size is the count shown on the first tab.
     */
    private Map<String, MemberEntity> mStringMemberEntityMap;
    private SendMessageDialog sendMessageDialog;
    @BindView(R.id.tv_input)
    TextView                  tv_input;
    @BindView(R.id.iv_close)
    ImageView                 iv_close;
    @BindView(R.id.iv_share)
    ImageView                 iv_share;
    /**
     * Role-3 members that are not in the grid. addAnchor moves an entity from here into
     * mMemberEntityList when it starts publishing.
     */
    private List<MemberEntity>        mAudienceMemberEntityList;
    /**
     * Entities that were in the visible grid range at the last processVideoPlay call. It is
     * created lazily and serves as the baseline for finding streams that scrolled away.
     */
    private List<MemberEntity>        mVisibleVideoStreams;
    private MemberListAdapter         mMemberListAdapter;
    protected TRTCMeeting             mTRTCMeeting;
    /**
     * Id of the member whose view is currently moved into mContainerFl, or empty when there is
     * none. It is cleared when that member leaves or loses video.
     */
    private String                    mShowUserId          = "";
    /**
     * Set by the screen-capture start and stop callbacks. While it is true, changeResolution
     * leaves the encoding settings alone.
     */
    private boolean                   isScreenCapture;
    /**
     * Read from KEY_VIDEO_ENABLERECORDING (default false). It is passed twice to createMeeting and
     * to the creator's fallback enterMeeting; roles 2 and 3 always pass false.
     */
    private boolean enableRecording;
    private UserInfo mUserinfo;
    private Handler mHandler = new Handler();
    private BroadcastReceiver mVolumeReceiver;
    /**
     * Invite details from the presenter. It stays null until the first share tap triggers
     * meetingInvite; later share taps reuse it.
     */
    private InviteBean inviteBean;
    private MeetingVideoView mViewVideo;
    private MainPageAdapter pageAdapter;
    /**
     * Tab titles for the pager. The first tab's text is later replaced with a member count by
     * addEntity and removeEntity.
     */
    String[] titile = {"现场", "互动"};
    /**
     * A double tap moves a member's view between its grid cell and the full-size container
     * mContainerFl. The entity's show-outside flag records which place it is in.
     */
    private MeetingVideoView.Listener mMeetingViewClick = new MeetingVideoView.Listener() {
        @Override
        public void onDoubleClick(View view) {
            MeetingVideoView videoView   = (MeetingVideoView) view;
            MemberEntity     memberEntity = mStringMemberEntityMap.get(videoView.getMeetingUserId());
            ViewParent       viewParent   = videoView.getViewParent();
            // The view is already in the container: clear the outside flag and mShowUserId before
            // refreshParent, so processVideoPlay stops skipping this entity and handles it in the
            // grid again.
            if (viewParent == mContainerFl) {
                memberEntity.setShowOutSide(false);
                mContainerFl.removeView(videoView);
                mContainerFl.setVisibility(View.GONE);
                mShowUserId = "";
                videoView.refreshParent();
            } else if (viewParent instanceof ViewGroup) {
                memberEntity.setShowOutSide(true);
                mShowUserId = memberEntity.getUserId();
                videoView.detach();
                mContainerFl.setVisibility(View.VISIBLE);
                videoView.addViewToViewGroup(mContainerFl);
            }
        }

        @Override
        public void onSingleClick(View view) {
        }
    };

    @Override
    public MeetingRoomPresenter createPresenter() {
        return new MeetingRoomPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_room;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar for the whole meeting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置窗口支持半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initDataMeeting, which builds mUserId, mUserName and mUserAvatar from
        // this object.
        mUserinfo = UserManager.getInstance().getUserInfo();

        initDataMeeting();

    }
    @Override
    public void initView() {
        super.initView();
        tv_input.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Meeting setup is not started here. It waits for the online fragment's
        // initFragmentSuccess callback, which is registered in initFragments.
        initFragments();
    }

    private void initFragments(){
        fragments = new ArrayList<>();
        MeetingRoomOnLineFragment meetingRoomOnLineFragment = MeetingRoomOnLineFragment.getInstance();
        MeetingRoomChatFragment meetingRoomChatFragment = MeetingRoomChatFragment.getInstance();
        fragments.add(meetingRoomOnLineFragment);
        fragments.add(meetingRoomChatFragment);
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(),fragments,titile);
        mainViewpager.setAdapter(pageAdapter);
        //设置TabLayout和ViewPaper关联
        mainTablayout.setupWithViewPager(mainViewpager);
        //给ViewPaper设置监听事件
        mainViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTablayout));
        //设置Fragment预加载
        mainViewpager.setOffscreenPageLimit(3);

        // Joining waits until the online fragment is initialised. initViewMetting adds the local
        // member and builds the grid; startCreateOrEnterMeeting then needs the first grid entry
        // for camera preview; enterRoom joins last.
        meetingRoomOnLineFragment.setOnMeetingOnlineFToMAListener(new MeetingRoomOnLineFragment.MeetingOnlineFToMAListener() {
            @Override
            public void initFragmentSuccess() {
                initViewMetting();
                startCreateOrEnterMeeting();
                enterRoom();
            }
        });
        // Both listeners are assigned right away, before the fragment reports ready. By the time
        // initViewMetting adds the local member, addEntity can already notify the online fragment.
        mToFragmentListener = meetingRoomOnLineFragment;
        mToChatFragmentListener = meetingRoomChatFragment;

    }


    /**
     * Sends typed text three ways: to the room through the engine, to the server through the
     * presenter, and straight into the local chat list as a bean built from the sender's own
     * profile.
     */
    private void showNoteCommentDialog(){
        // A new dialog is created on each tap of the input field.
        sendMessageDialog = new SendMessageDialog(this,1,"");
        sendMessageDialog.setSendMessageListener((msg) -> {
            //发送消息
            mTRTCMeeting.sendRoomTextMsg(msg, null);
            getPresenter().meetingSendMsg(mRoomId,msg);
            MeetingMesageTextBean meetingMesageTextBean = new MeetingMesageTextBean();
            meetingMesageTextBean.msg = msg;
            meetingMesageTextBean.uid = mUserId;
            meetingMesageTextBean.name = mUserName;
            meetingMesageTextBean.userAvatar = mUserAvatar;
            //刷新消息列表
            if (mToChatFragmentListener != null ){
                mToChatFragmentListener.addMessage(meetingMesageTextBean);
            }
        });

        sendMessageDialog.show();
    }
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It shows the same exit confirmation as the close
        // button.
        preExitMeeting();
    }

    @Override
    protected void onDestroy() {
        // Leaves the meeting and detaches this delegate so engine callbacks stop targeting the
        // activity, then ends screen capture and preview and unregisters the volume receiver.
        mTRTCMeeting.leaveMeeting(null);
        mTRTCMeeting.setDelegate(null);
        mTRTCMeeting.stopScreenCapture();
        mTRTCMeeting.stopCameraPreview();
        // The receiver is created only in initViewMetting, so it is null if the online fragment
        // never reported ready.
        if (mVolumeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mVolumeReceiver);
        }
        super.onDestroy();
    }

    /**
     * 创建或者加入会议
     */
    private void startCreateOrEnterMeeting() {
        // Recording is forced off and volume evaluation on in FeatureConfig. enableAudioEvaluation
        // at the end reads the evaluation flag back from it.
        FeatureConfig.getInstance().setRecording(false);
        FeatureConfig.getInstance().setAudioVolumeEvaluation(true);
        // The delegate is registered before enterRoom issues any join call, so member and media
        // callbacks reach this activity.
        mTRTCMeeting.setDelegate(this);
        mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
        mTRTCMeeting.setAudioQuality(mAudioQuality);
        if (mOpenAudio) {
            mTRTCMeeting.startMicrophone();
        } else {
            mTRTCMeeting.stopMicrophone();
        }
        // The local member is grid entry 0 only for roles 1 and 2. For an audience member the grid
        // list is still empty at this point, so preview is skipped.
        if (mOpenCamera && mMemberEntityList.size()>0) {
            //是否显示本地画面
            mViewVideo = mMemberEntityList.get(0).getMeetingVideoView();
            mTRTCMeeting.startCameraPreview(isFrontCamera, mViewVideo.getLocalPreviewView());
        }
        mTRTCMeeting.setSpeaker(isUseSpeaker);//设置是否扬声器
        mTRTCMeeting.enableAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
    }
    /**
     * 初始化数据
     */
    private void initDataMeeting() {
        // The collections are created here in initData, so initViewMetting and later engine
        // callbacks always find them.
        mTRTCMeeting = TRTCMeeting.sharedInstance(this);
        mStringMemberEntityMap = new HashMap<>();
        mMemberEntityList = new ArrayList<>();
        mAudienceMemberEntityList = new ArrayList<>();

        Intent intent = getIntent();
        // Missing extras fall back to role 3 (audience), room id 0, audio quality 2, camera and
        // microphone on, HD video and recording off.
        userRole = intent.getIntExtra(MEETING_USER_ROLE, 3);
        mRoomId = intent.getIntExtra(KEY_ROOM_ID, 0);
        mUserId = String.valueOf(mUserinfo.getUid().longValue());
        mUserName = mUserinfo.getName();
        mUserAvatar = mUserinfo.getAvatar();
        mOpenCamera = intent.getBooleanExtra(KEY_OPEN_CAMERA, true);
        mOpenAudio = intent.getBooleanExtra(KEY_OPEN_AUDIO, true);
        mAudioQuality = intent.getIntExtra(KEY_AUDIO_QUALITY, 2);
        mVideoQuality = intent.getIntExtra(KEY_VIDEO_QUALITY, VIDEO_QUALITY_HD);
        enableRecording = intent.getBooleanExtra(KEY_VIDEO_ENABLERECORDING, false);
    }

    private void initViewMetting(){

        //视频界面
        chackMenberEntityAndVideoView(userRole, mUserId, mUserName, mUserAvatar, mOpenAudio, mOpenCamera, true, true, mMeetingViewClick);

        //video list
        mMemberListAdapter = new MemberListAdapter(this, mTRTCMeeting, mMemberEntityList, new MemberListAdapter.ListCallback() {
            @Override
            public void onItemClick(int position) {
            }


            @Override
            public void onItemDoubleClick(int position) {

            }
        });
        mMemberListAdapter.setMyRole(userRole);
        mListRv.setHasFixedSize(true);
        MeetingPageLayoutManager linearLayoutManager = new MeetingPageLayoutManager(3, 3, 1);
        // Continuous scroll is off and a PagerSnapHelper is attached below, so the grid settles on
        // whole pages.
        linearLayoutManager.setAllowContinuousScroll(false);

        linearLayoutManager.setPageListener(new MeetingPageLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                Log.d(TAG, "onPageSizeChanged: " + pageSize);

            }

            @Override
            public void onPageSelect(int pageIndex) {
                Log.d(TAG, "onPageSelect: " + pageIndex);

            }

            // The visible adapter range drives playback. For the audience, every visible item is a
            // remote stream. For other roles index 0 is the self view: for example, range 0..4
            // refreshes self, then processes remotes 1..4, while range 9..12 is all remote.
            @Override
            public void onItemVisible(int start, int end) {
                Log.d(TAG, "onItemVisible: " + start + " to " + end);
                if (userRole == 3) {
                    processVideoPlay(start, end);
                } else {
                    if (start == 0) {
                        processSelfVideoPlay();
                        processVideoPlay(1, end);
                    } else {
                        processVideoPlay(start, end);
                    }
                }
            }
        });
        mListRv.setLayoutManager(linearLayoutManager);
        mListRv.setAdapter(mMemberListAdapter);
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged: " + newState);
            }
        });
        // Snaps scrolling to one page of the grid at a time.
        new PagerSnapHelper().attachToRecyclerView(mListRv);

        //注册广播，接收到音量提示之后，更新显示
        IntentFilter intentFilter = new IntentFilter("AUDIO_EVALUATION_CHANGED");
        mVolumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isEvaluationShow = FeatureConfig.getInstance().isAudioVolumeEvaluation();
                for (MemberEntity memberEntity : mMemberEntityList) {
                    memberEntity.setShowAudioEvaluation(isEvaluationShow);
                }
                mMemberListAdapter.notifyItemRangeChanged(0, mMemberEntityList.size(), "volume_show");
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mVolumeReceiver, intentFilter);
    }



    /**
     * Re-attaches the self view at grid index 0 through refreshParent, unless the user has moved
     * it into the full-size container, in which case it stays there.
     */
    private void processSelfVideoPlay() {
        if (mMemberEntityList.get(0).isShowOutSide()) {
            return;
        }
        mMemberEntityList.get(0).getMeetingVideoView().refreshParent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 接口回调回来的错误码
     *
     * @param code
     * @param msg
     */
    @Override
    public void onError(int code, String msg) {
        // Code -1308 only shows a toast and the meeting goes on. Every other code shows the code
        // and message, then closes the activity.
        if (code == -1308) {
            ToastUtils.showLong("启动录屏失败");
        } else {
            ToastUtils.showLong("出现错误[" + code + "]:" + msg);
            finish();
        }
    }
    /**
     * 会议被解散
     *
     * @param meetingNumber
     */
    @Override
    public void onRoomDestroy(String meetingNumber) {
        // Reacts only when the destroyed meeting is this room; the int id is compared as text, for
        // example 1024 against "1024". Confirming the dialog runs meetingStopSuccess, which posts
        // the event and finishes.
        if (String.valueOf(mRoomId).equals(meetingNumber)) {
            ToastUtils.showShort("创建者已结束会议");
            DialogUtils.oneMsgDialog(this, "会议已结束", null, true, false, new DialogUtils.OnOkListener() {
                @Override
                public void onOkClick() {
                    meetingStopSuccess();
                }
            });
        }
    }

    /**
     * 谁在说话的回调
     *
     * @param userId
     * @param volume
     */
    @Override
    public void onUserVolumeUpdate(String userId, int volume) {
        // Ignored while volume evaluation is off. A null userId stands for the local user and is
        // mapped to mUserId before the lookup; the row is rebound with only the volume payload.
        if (!FeatureConfig.getInstance().isAudioVolumeEvaluation()) {
            return;
        }
        if (userId == null) {//自己
            userId = mUserId;
        }
        MemberEntity memberEntity = mStringMemberEntityMap.get(userId);
        if (memberEntity != null) {
            memberEntity.setAudioVolume(volume);
            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity), "volume");
        }
    }
    /**
     * 新的进入会议的通知
     *
     * @param userId
     */
    @Override
    public void onUserEnterRoom(final String userId) {
        // Each newcomer starts as an audience entity (role 3) with an empty name and avatar and
        // audio and video off. It moves into the grid only when onUserVideoAvailable or
        // onUserAudioAvailable reports a stream.
        chackMenberEntityAndVideoView(3, userId, "", "", false, false, false, false, mMeetingViewClick);
        // The profile is fetched asynchronously. The entity is looked up again in the map so a
        // user who left before the reply is ignored, and only the first returned entry is used.
        mTRTCMeeting.getUserInfo(userId, new TRTCMeetingCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list) {
                if (code == 0 && list != null && list.size() != 0) {//获取信息成功
                    MemberEntity memberEntity = mStringMemberEntityMap.get(userId);
                    if (memberEntity != null) {
                        //获取到用户信息之后，进行赋值，刷新
                        memberEntity.setUserName(list.get(0).userName);
                        memberEntity.setUserAvatar(list.get(0).userAvatar);
                        mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity));
                        UserBean userBean = new UserBean();
                        // User ids are treated as numeric strings; addEntity and removeEntity
                        // parse them the same way for the online fragment.
                        userBean.setUid(Long.parseLong(memberEntity.getUserId()));
                        userBean.setName(memberEntity.getUserName());
                        userBean.setAvatar(memberEntity.getUserAvatar());
                        mToFragmentListener.onUpdateUser(userBean);
                    }

                }
            }
        });

    }

    /**
     * Builds a member entity with its own MeetingVideoView and hands it to addEntity, which picks
     * the grid or audience list by role. Mute flags always start false, isInitData becomes the
     * view's need-attach flag and isLocal marks the self view.
     */
    private void chackMenberEntityAndVideoView(int role, String userId, String userName, String userAvatar, boolean isEnterRoomAudioState, boolean isEnterRoomCameraState, boolean isInitData, boolean isLocal, MeetingVideoView.Listener clickListener) {
        MemberEntity memberEntity = new MemberEntity();
        MeetingVideoView meetingVideoView = new MeetingVideoView(this);
        meetingVideoView.setSelfView(isLocal);
        meetingVideoView.setMeetingUserId(userId);
        meetingVideoView.setListener(clickListener);
        meetingVideoView.setNeedAttach(isInitData);
        memberEntity.setMeetingVideoView(meetingVideoView);
        memberEntity.setUserRole(role);
        memberEntity.setShowAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
        memberEntity.setAudioAvailable(isEnterRoomAudioState);
        memberEntity.setVideoAvailable(isEnterRoomCameraState);
        memberEntity.setMuteAudio(false);
        memberEntity.setMuteVideo(false);
        memberEntity.setUserId(userId);
        memberEntity.setUserName(userName);
        memberEntity.setUserAvatar(userAvatar);
        addEntity(memberEntity);
    }


    /**
     * 添加MemberEntity
     *
     * @param memberEntity
     */
    private void addMemberEntity(MemberEntity memberEntity) {
        mStringMemberEntityMap.put(memberEntity.getUserId(), memberEntity);
        mMemberEntityList.add(memberEntity);
    }

    /**
     * 有人离开会议的回调，有人调用{@link TRTCMeeting#leaveMeeting(TRTCMeetingCallback.ActionCallback)}接口，会收到这个回调
     *
     * @param userId
     */
    @Override
    public void onUserLeaveRoom(String userId) {
        // If the leaving member is the one in the full-size container, the container is emptied
        // and hidden first. The entity then leaves every collection, and encoding is re-tuned for
        // the smaller grid.
        if (mShowUserId.equals(userId)) {
            mShowUserId = "";
            mContainerFl.removeAllViews();
            mContainerFl.setVisibility(View.GONE);
        }
        removeEntity(userId);
        changeResolution();
    }
    /**
     * 视频状态更新的回调
     * <p>
     * 当对方停止摄像头采集画面的时候，会收到第一个参数available为false, 当对方打开摄像头采集画面的时候，会收到第一个参数available为true。
     *
     * @param userId
     * @param available
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        // Losing video while in the container returns the member to grid state. Gaining video
        // promotes the entity: the owner gets role 1 and others role 2, the engine is told through
        // addSpeechUser, and addAnchor moves it into the grid before changeResolution re-tunes for
        // the new count.
        MemberEntity memberEntity = mStringMemberEntityMap.get(userId);
        if (!available && mShowUserId.equals(userId)) {
            mShowUserId = "";
            mContainerFl.removeAllViews();
            mContainerFl.setVisibility(View.GONE);
            memberEntity.setShowOutSide(false);
        }
        if (memberEntity != null) {
            // The need-fresh flag makes the next processVideoPlay start or stop this stream even
            // if the member was already on screen.
            memberEntity.setNeedFresh(true);
            memberEntity.setVideoAvailable(available);
            memberEntity.getMeetingVideoView().setNeedAttach(available);
            if (available) {
                if (StringUtils.equals(memberEntity.getUserId(), mOwnerUserId)) {
                    memberEntity.setUserRole(1);
                } else {
                    memberEntity.setUserRole(2);
                }
                mTRTCMeeting.addSpeechUser(memberEntity.getUserId());
                addAnchor(memberEntity);
                changeResolution();
            }
            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity));
            if (mMemberEntityList.size() == 1) {
                mListRv.requestLayout();
            }

        }
    }
    /**
     * 音频状态更新的回调
     * <p>
     * 当对方停止麦克风采集的时候，会收到第一个参数available为false, 当对方打开麦克风采集的时候，会收到第一个参数available为true。
     *
     * @param userId
     * @param available
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        // Audio alone is enough to move a member into the grid through addAnchor. Unlike the video
        // path, the role is not changed and addSpeechUser is not called.
        MemberEntity memberEntity = mStringMemberEntityMap.get(userId);
        if (memberEntity != null) {
            if (available) {
                addAnchor(memberEntity);
                changeResolution();
            }
            memberEntity.setAudioAvailable(available);
            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity));
        }
    }
    /**
     * 接收到群文本消息的回调
     *
     * @param message  文本内容
     * @param userInfo  发送者信息
     */
    @Override
    public void onRecvRoomTextMsg(String message, TRTCMeetingDef.UserInfo userInfo) {
        // Incoming room text becomes the same bean the local send path builds, and it is added to
        // the chat tab when its listener is set.
        Log.i(TAG, "onRecvRoomTextMsg" + message);
        MeetingMesageTextBean meetingMesageTextBean = new MeetingMesageTextBean();
        meetingMesageTextBean.msg = message;
        meetingMesageTextBean.uid = userInfo.userId;
        meetingMesageTextBean.name = userInfo.userName;
        meetingMesageTextBean.userAvatar = userInfo.userAvatar;
        //刷新消息列表
        if (mToChatFragmentListener != null ){
            mToChatFragmentListener.addMessage(meetingMesageTextBean);
        }

    }
    /**
     * 接收到群自定义消息的回调
     *
     * @param meetingId
     * @param message
     */
    @Override
    public void onRecvRoomCustomMsg(String meetingId, String message, TRTCMeetingDef.UserInfo userInfo) {
        Log.i(TAG, "onRecvRoomCustomMsg" + message);
    }
    /**
     * 屏幕分享开始的事件回调
     */
    @Override
    public void onScreenCaptureStarted() {
        isScreenCapture = true;
    }
    /**
     * 屏幕分享暂停的回调
     */
    @Override
    public void onScreenCapturePaused() {

    }
    /**
     * 屏幕分享重新开始的回调
     */
    @Override
    public void onScreenCaptureResumed() {

    }
    /**
     * 屏幕分享停止的事件回调
     */
    @Override
    public void onScreenCaptureStopped(int i) {
        // The flag is cleared first, so the following changeResolution call is no longer skipped.
        isScreenCapture = false;
        changeResolution();
    }

    @Override
    public void onClick(View v) {
        v.getId();
        switch (v.getId()) {
            case R.id.iv_close://退出页面
                preExitMeeting();
                break;
            case R.id.tv_input://输入信息
                showNoteCommentDialog();
                break;
            // The first share tap requests an invite from the server; meetingInviteSuccess stores
            // it and opens the share sheet. Later taps reuse the stored invite.
            case R.id.iv_share:
                if (inviteBean == null){
                    getPresenter().meetingInvite(mRoomId,0);
                }else{
                    showShare();
                }
                break;
        }
    }

    /**
     * 添加观众或者按需角色进入房间的时候在界面上放置一个videoView
     *
     * @param entity
     */
    private void addEntity(MemberEntity entity) {
        // The map always gets the entity. Which list it joins depends on role: 1 or 2 goes to the
        // grid, 3 to the audience list, and any other role stays only in the map. The first tab
        // shows the map size, for example self plus two others gives 现场(3).
        mStringMemberEntityMap.put(entity.getUserId(), entity);
        if (entity.getUserRole() == 1
                || entity.getUserRole() == 2) {
            mMemberEntityList.add(entity);
        } else if (entity.getUserRole() == 3) {
            mAudienceMemberEntityList.add(entity);
        }
        //同步至列表消息类
        if (mToFragmentListener != null ){
            UserBean userBean = new UserBean();
            userBean.setUid(Long.parseLong(entity.getUserId()));
            userBean.setName(entity.getUserName());
            userBean.setAvatar(entity.getUserAvatar());
            mToFragmentListener.onAddUser(userBean);
            mainTablayout.getTabAt(0).setText("现场("+mStringMemberEntityMap.size()+")");
        }
    }

    private void removeEntity(String userId) {
        // Removal is driven by the map, so an unknown id changes nothing. A grid removal is
        // reported to the adapter at the entity's old position; the audience list backs no adapter
        // here, so it needs no notify.
        MemberEntity memberEntity = mStringMemberEntityMap.remove(userId);
        if (memberEntity != null) {
            int position = mMemberEntityList.indexOf(memberEntity);
            if (position != -1) {
                mMemberEntityList.remove(memberEntity);
                mMemberListAdapter.notifyItemRemoved(position);
            }
            position = mAudienceMemberEntityList.indexOf(memberEntity);
            if (position != -1) {
                mAudienceMemberEntityList.remove(memberEntity);
            }
            if (mToFragmentListener != null ){
                UserBean userBean = new UserBean();
                userBean.setUid(Long.parseLong(memberEntity.getUserId()));
                userBean.setAvatar(memberEntity.getUserAvatar());
                userBean.setName(memberEntity.getUserName());
                mToFragmentListener.onRemoveUser(userBean);
                mainTablayout.getTabAt(0).setText("现场("+mStringMemberEntityMap.size()+")");
            }
        }
    }

    /**
     * Appends to the end of the grid only when the entity is absent, so repeated audio and video
     * callbacks do not add a second row. The entity is also dropped from the audience list.
     */
    private void addAnchor(MemberEntity entity) {
        if (mMemberEntityList.indexOf(entity) == -1) {
            mMemberEntityList.add(entity);
            mMemberListAdapter.notifyItemInserted(mMemberEntityList.size() - 1);
        }
        if (mAudienceMemberEntityList.indexOf(entity) != -1) {
            mAudienceMemberEntityList.remove(entity);
        }
    }
    /**
     * 返回的时候的判断，创建者会议解散会议，其他人退出会议即可
     */
    private void preExitMeeting() {
        // isCreating becomes true only when createMeeting succeeds in enterRoom. A creator who
        // fell back to enterMeeting gets the plain leave prompt.
        String msg = isCreating ? "您是会议创建者，退出后会议将结束!" : "确认退出会议?";
        showExitInfoDialog(msg);
    }
    /**
     * 退出会议的对话框
     * @param title
     */
    public void showExitInfoDialog(String title) {
        DialogUtils.general1Dialog(this, title, null, "退出会议", () -> {
            exitMeetingConfirm();
        });
    }
    /**
     * 提示框中点击确认退出，进行处理关闭会议或者直接退出会议
     */
    private void exitMeetingConfirm() {
        // The creator destroys the meeting through the engine and asks the server to stop; this
        // branch does not finish, and closing is left to meetingStopSuccess. Others leave and
        // finish from the leave callback. MeetingEndEvent is posted at once in both cases, before
        // either completes.
        if (isCreating) {
            mTRTCMeeting.destroyMeeting(mRoomId, null);
            getPresenter().meetingStop(String.valueOf(mRoomId));
        } else {
            mTRTCMeeting.leaveMeeting((code, msg) -> {
                finish();
            });
        }
        EventBus.getDefault().post(new MeetingEndEvent());
    }
    /**
     * 网络状况发生变化的回调
     * @param localQuality
     * @param remoteQuality
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, List<TRTCCloudDef.TRTCQuality> remoteQuality) {
        Log.d(TAG, "onNetworkQuality: ");//本地流数据信息，包含视频流数据
        // Local quality is matched to the self entity through mUserId; remote entries carry their
        // own userId. Users missing from the map are skipped inside matchQuality.
        matchQuality(localQuality, mStringMemberEntityMap.get(mUserId));
        for (TRTCCloudDef.TRTCQuality trtcQuality : remoteQuality) {
            matchQuality(trtcQuality, mStringMemberEntityMap.get(trtcQuality.userId));
        }
    }

    /**
     * Folds the engine's quality levels into three: 1–2 become 3, 3–4 become 2, 5–6 become 1, and
     * anything else 2. For example, a report of 5 stores 1. The row is rebound with the quality
     * payload only when the stored value changed.
     */
    private void matchQuality(TRTCCloudDef.TRTCQuality trtcQuality, MemberEntity entity) {
        if (entity == null) {
            return;
        }
        int before = entity.getQuality();
        switch (trtcQuality.quality) {
            case 1:
                //极好
            case 2:
                //好
                entity.setQuality(3);
                break;
            case 3:
                //一般
            case 4:
                //差不多能正常观看
                entity.setQuality(2);
                break;
            case 5:
                //很差
            case 6:
                //网络难以支撑
                entity.setQuality(1);
                break;
            default:
                entity.setQuality(2);
                break;
        }
        if (before != entity.getQuality()) {
            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(entity), "quality");
        }
    }
    /**
     * 发生问题之后的调整，根据房间人数，对视频质量进行调整
     */
    protected void changeResolution() {
        // Bitrate steps down as the grid grows. In HD, up to 2 grid members get 1300, exactly 3
        // get 800 and 4 or more get 400, all with resolution value 7 at 15 fps.
        if (isScreenCapture) {//屏幕分享的时候，不进行调整。
            return;
        }
        if (mVideoQuality == VIDEO_QUALITY_HD) {
            TRTCCloudDef.TRTCNetworkQosParam params = new TRTCCloudDef.TRTCNetworkQosParam();
            params.preference = 2;
            mTRTCMeeting.setNetworkQosParam(params);
            if (mMemberEntityList.size() <= 2) {
                mTRTCMeeting.setVideoResolution(7);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(1300);
            } else if (mMemberEntityList.size() < 4) {
                mTRTCMeeting.setVideoResolution(7);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(800);
            } else {
                mTRTCMeeting.setVideoResolution(7);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(400);
            }

        } else {
            // For non-HD quality, fewer than 5 grid members use resolution value 108 at 700; 5 or
            // more use 106 at 350, still at 15 fps.
            TRTCCloudDef.TRTCNetworkQosParam params = new TRTCCloudDef.TRTCNetworkQosParam();
            params.preference = 1;
            mTRTCMeeting.setNetworkQosParam(params);
            if (mMemberEntityList.size() < 5) {
                mTRTCMeeting.setVideoResolution(108);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(700);
            } else {
                mTRTCMeeting.setVideoResolution(106);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(350);
            }
        }
    }
    /**
     * 设置视频流的显示
     *
     * @param pageStart
     * @param pageEnd
     */
    private void processVideoPlay(int pageStart, int pageEnd) {
        // Compares the newly visible range with the previous one in mVisibleVideoStreams. Entries
        // that left the range are stopped at the end; newly visible entries start if they have
        // video; entries still visible are stopped only if their video went away. Entries moved
        // into the container are skipped but still count as visible, so they are not stopped.
        List<String> visibleVideoStreamIds = new ArrayList<>();
        List<String> needStop = new ArrayList<>();
        List<String> ckeck = new ArrayList<>();
        List<MemberEntity> newVisibleStreams = new ArrayList<>();

        if (mVisibleVideoStreams == null) {
            mVisibleVideoStreams = new ArrayList<>();
        }
        //首先找到当前页可见的视频流列表
        for (int i = pageStart; i <= pageEnd; i++) {
            visibleVideoStreamIds.add(mMemberEntityList.get(i).getUserId());
            newVisibleStreams.add(mMemberEntityList.get(i));
        }
        //找到mVisibleVideoStreams中，在visibleVideoStreamIds中不存在的ID，
        //找到之后，需要去停止播放流，清空播放列表等操作。
        //这里存下原来的可视ID列表ckeck，停止播放的列表needStop
        for (MemberEntity entity : mVisibleVideoStreams) {
            ckeck.add(entity.getUserId());
            if (!visibleVideoStreamIds.contains(entity.getUserId())) {
                needStop.add(entity.getUserId());
            }
        }
        for (MemberEntity entity : newVisibleStreams) {
            if (entity.isShowOutSide()) {
                continue;
            }
            MeetingVideoView videoView = entity.getMeetingVideoView();
            videoView.refreshParent();
            // A refresh pending from onUserVideoAvailable takes priority over the comparison. The
            // stream is started or stopped by its current video state, whether or not it was
            // visible before, and the flag is cleared so this happens once.
            if (entity.isNeedFresh()) {//需要更新
                entity.setNeedFresh(false);
                if (entity.isMuteVideo() || !entity.isVideoAvailable()) {
                    //如果用户不可见，但是正在播放当前用的view的话，则停止播放，清除view
                    if (videoView.isPlaying()) {
                        videoView.setPlaying(false);
                        //停止播放
                        mTRTCMeeting.stopRemoteView(entity.getUserId(), null);
                    }
                } else {
                    //播放视频
                    videoView.setPlaying(true);
                    mTRTCMeeting.startRemoteView(entity.getUserId(), entity.getMeetingVideoView().getPlayVideoView(), null);
                }
                continue;
            }
            // The entry has just come on screen: it is started only if it is not already playing,
            // so startRemoteView is not called twice for the same user.
            if (!ckeck.contains(entity.getUserId())) {//原来是不可见，更新后为可见状态,进行加载操作
                if (entity.isMuteVideo() || !entity.isVideoAvailable()) {
                    //如果用户不可见，但是正在播放当前用的view的话，则停止播放，清除view
                    if (videoView.isPlaying()) {
                        videoView.setPlaying(false);
                        //停止播放
                        mTRTCMeeting.stopRemoteView(entity.getUserId(), null);
                    }
                } else {
                    //播放视频
                    if (!videoView.isPlaying()) {
                        videoView.setPlaying(true);
                        mTRTCMeeting.startRemoteView(entity.getUserId(), entity.getMeetingVideoView().getPlayVideoView(), null);
                        videoView.refreshParent();
                    }
                }
            } else if (entity.isMuteVideo() || !entity.isVideoAvailable()) {
                if (videoView.isPlaying()) {
                    videoView.setPlaying(false);
                    //停止播放
                    mTRTCMeeting.stopRemoteView(entity.getUserId(), null);
                }
            }

        }

        // Entries that scrolled off are marked not playing through setPlayingWithoutSetVisible and
        // their remote stream is stopped. Users already removed from the map only get the stop
        // call.
        for (String userId : needStop) {
            MemberEntity entity = mStringMemberEntityMap.get(userId);
            if (entity != null) {
                entity.getMeetingVideoView().setPlayingWithoutSetVisible(false);
            }
            mTRTCMeeting.stopRemoteView(userId, null);
        }
        // Becomes the baseline for the next call.
        mVisibleVideoStreams = newVisibleStreams;
    }

    /**
     * The creator tries createMeeting first and falls back to enterMeeting when it fails. Roles 2
     * and 3 enter directly with both recording flags false, and any other role joins nothing.
     * After each join callback the owner id is read, encoding is tuned and the profile is set
     * again.
     */
    private void enterRoom() {
        if (userRole == 1) {
            //创建者先尝试创建会议，失败则进入会议
            mTRTCMeeting.createMeeting(mRoomId, enableRecording, enableRecording,new TRTCMeetingCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code == 0) {
                        isCreating = true;
                        mOwnerUserId = TXRoomService.getInstance().getOwnerUserId();
                        changeResolution();
                        mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
                        mTRTCMeeting.getLiveBroadcastingURL();
                        return;
                    }
                    isCreating = false;
                    mTRTCMeeting.enterMeeting(mRoomId, enableRecording, enableRecording,new TRTCMeetingCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code != 0) {
                                ToastUtils.showShort(msg);
                                finish();
                            }
                            mOwnerUserId = TXRoomService.getInstance().getOwnerUserId();
                            changeResolution();
                            mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
                            mTRTCMeeting.getLiveBroadcastingURL();
                        }
                    });
                }
            });
        } else if (userRole == 2 || userRole == 3) {
            //主播和观众角色，直接进入会议
            mTRTCMeeting.enterMeeting(mRoomId, false, false, new TRTCMeetingCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code != 0) {
                        ToastUtils.showShort(msg);
                        finish();
                    }
                    mOwnerUserId = TXRoomService.getInstance().getOwnerUserId();
                    changeResolution();
                    mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
                }
            });
        }
    }


    @Override
    public void meetingInviteSuccess(InviteBean inviteBean) {
        // Stores the invite so later share taps skip the server request, then opens the share
        // sheet.
        this.inviteBean = inviteBean;
        showShare();
    }

    private void showShare() {
        ShareLoginHelper.getInstance();
        // Needs inviteBean to be set; both callers reach this point only after it is. The share
        // sheet is shown over the root view, using the invite URL as the link and its content as
        // the title.
        ShareManager.with(this)
                .shareType(1)
                .shareImage(XConf.SHARE_URL_IMAGE)
                .shareUrl(inviteBean.inviteUrl)
                .shareTitle(inviteBean.content)
                .setDescribtion("我在示例平台，邀请你参与这场学术直播，开启学术探讨")
                .setShareSuccessListener(new ShareView.ShareSuccessListener() {
                    @Override
                    public void shareSuccess(int i) {

                    }
                })
                .shareView(findViewById(R.id.rootview))
                .setIsBack(true)
                .startShareLayout();
    }

    @Override
    public void meetingStopSuccess() {
        // Posts MeetingEvent with type 1 and the room id as text, then finishes. It is also the
        // confirm action when the owner ends the meeting from another device.
        EventBus.getDefault().post(new MeetingEvent(1,String.valueOf(mRoomId)));
        finish();
    }




    //向消息页发送消息内容
    public ToChatFragmentListener mToChatFragmentListener;
    /**
     * Implemented by the chat fragment and assigned in initFragments. It receives both locally
     * sent and remotely received messages.
     */
    public interface ToChatFragmentListener{
        void addMessage(MeetingMesageTextBean bean);

    }

    //向列表页发送信息
    public ToFragmentListener mToFragmentListener;
    /**
     * Implemented by the online fragment and assigned in initFragments. This class calls
     * onAddUser, onUpdateUser and onRemoveUser as the member map changes.
     */
    public interface ToFragmentListener {
        void loadUserList(List<UserBean> retList);
        void onAddUser(UserBean userBean);
        void onUpdateUser(UserBean userBean);
        void onRemoveUser(UserBean userBean);
    }

}
