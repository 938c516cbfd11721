/*
 * Runs a meeting screen that joins a TRTC meeting room while playing a separate live stream, taken
 * from the intent, in a TXLivePlayer view, with a tab pager holding an online-member list and a
 * chat list. Startup waits for the online fragment's ready callback; then the local member entry
 * is built, microphone, camera and speaker settings are applied, the room is created or, if that
 * fails, entered, and playback starts. TRTC delegate callbacks keep three shared collections in
 * step: a map of every member by user id, a video list for roles 1 and 2, and an audience list for
 * role 3. The map size drives the first tab's count and the video list size drives the encoder
 * settings in changeResolution. Leaving goes through a confirmation dialog that leaves the
 * meeting, stops playback and finishes; onDestroy also tears down the meeting and releases the
 * player.
 */
package com.bririlio.live.meeting.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.UserBean;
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
import com.bririlio.live.meeting.ui.fragment.MeetingRoomChatFragment;
import com.bririlio.live.meeting.ui.fragment.MeetingRoomOnLineFragment;
import com.bririlio.live.meeting.view.MeetingVideoView;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.adapter.MainPageAdapter;
import com.bririlio.live.utils.DialogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvotia.lookback.manager.ShareManager;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 会议室
 * </pre>
 */
public class MeetingRoomObsActivity extends BaseActivity<MeetingRoomPresenter> implements View.OnClickListener, TRTCMeetingDelegate, MeetingRoomContract.View, ITXLivePlayListener {

    /**
     * Request code passed to ActivityCompat.requestPermissions when camera or storage access is
     * missing.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    public static final String KEY_OPEN_CAMERA = "open_camera";
    public static final String KEY_OPEN_AUDIO = "open_audio";
    public static final String KEY_AUDIO_QUALITY = "audio_quality";
    public static final String KEY_VIDEO_QUALITY = "video_quality";
    public static final String KEY_VIDEO_ENABLERECORDING = "enableRecording";
    /**
     * Intent extra for the local user's role; initDataMeeting falls back to 3, which addEntity
     * files in the audience list.
     */
    public static final String MEETING_USER_ROLE = "meeting_user_role";//创建者角色
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_AVATAR = "user_avatar";
    public static final String KEY_ROOM_ID = "room_id";

    /**
     * Value of mVideoQuality that selects the smooth-preference branch of changeResolution; any
     * value other than VIDEO_QUALITY_HD ends up there as well.
     */
    public static final int VIDEO_QUALITY_FAST = 0;
    /**
     * The default for the video-quality extra; selects the clear-preference, 480x480 branch of
     * changeResolution.
     */
    public static final int VIDEO_QUALITY_HD = 1;
    /**
     * Shared meeting singleton from TRTCMeeting.sharedInstance; this activity installs itself as
     * its delegate and clears that delegate in onDestroy.
     */
    protected TRTCMeeting mTRTCMeeting;
    //主播端用于房间管理的成员变量
    private List<MemberEntity> mMemberEntityList;
    /**
     * Members whose role is 3; addAnchor moves an entry from here into mMemberEntityList once that
     * member's audio or video becomes available.
     */
    private List<MemberEntity> mAudienceMemberEntityList;
    protected boolean mOpenCamera;
    protected boolean mOpenAudio;
    protected int mAudioQuality;
    protected int mVideoQuality;
    protected String mUserId;
    protected String mUserName;
    protected String mUserAvatar;
    protected int mRoomId;
    /**
     * Set only by the createMeeting callback: true when creating the room succeeded, false when
     * the code fell back to entering an existing one.
     */
    protected boolean isCreating = false;
    protected boolean mIsUserEnterMuteAudio = false;
    protected boolean isFrontCamera = true;
    protected boolean isUseSpeaker = true;
    private boolean isScreenCapture;
    /**
     * Owner id read from TXRoomService after creating or entering; onUserVideoAvailable compares
     * against it to give role 1 to the owner and role 2 to everyone else.
     */
    protected String mOwnerUserId;//创建者
    private Context mContext;
    /**
     * Every member by user id, including the local user and audience; its size is the count shown
     * on the first tab, and lookups here drive the volume, quality and availability callbacks.
     */
    private Map<String, MemberEntity> mStringMemberEntityMap;
    private BroadcastReceiver mAudioEvaluationReceiver;
    /**
     * User id of the enlarged video; emptied when that user leaves or stops video, and an empty
     * string means nothing is enlarged.
     */
    private String mShowUserId = "";//单独放大的视频
    TXCloudVideoView mVideoView;

    /**
     * Cached invite from the presenter; while null, the share button asks the presenter for one
     * instead of opening the share layout.
     */
    private InviteBean inviteBean;

    private Handler mHandler = new Handler();
    /**
     * True only after mLivePlayer.startPlay returned 0; stopPlay returns at once when it is false,
     * so stopping twice is harmless.
     */
    private boolean mIsPlaying = false;
    private boolean mFetching = false;
    private boolean mIsAcc = false;
    /**
     * Passed to enableHardwareDecode in startPlay; false keeps software decoding.
     */
    private boolean mHWDecode = false;
    private int mActivityPlayType = 1;
    private int mCacheStrategy = 2;
    /**
     * Written by checkPlayURL as a side effect and then read by startPlay, so the URL check must
     * run before the player is started.
     */
    private int mCurrentPlayURLType = 0;
    private int mRenderMode = 1;
    private int mRenderRotation = 0;
    private List<MemberEntity> mVisibleVideoStreams;
    private MeetingVideoView mViewVideo;

    private SendMessageDialog sendMessageDialog;

    private boolean enableRecording;

    private TXLivePlayConfig mPlayerConfig;
    private TXLivePlayer mLivePlayer;

    private String liveUrl;
    private UserInfo mUserinfo;

    TabLayout mainTablayout;
    ViewPager mainViewpager;
    TextView tv_input;
    ImageView iv_close;
    ImageView iv_share;
    private MainPageAdapter pageAdapter;
    private List<Fragment> fragments;
    /**
     * Tab titles for the two fragments; addEntity and removeEntity overwrite the first one with a
     * member count.
     */
    String titile[] = {"现场", "互动"};
    /**
     * Set to the online fragment in initFragments; member add, update and remove events are pushed
     * through it.
     */
    public MeetingRoomActivity.ToFragmentListener mToFragmentListener;
    /**
     * Set to the chat fragment in initFragments; both received and locally sent text messages are
     * added through it.
     */
    public MeetingRoomActivity.ToChatFragmentListener mToChatFragmentListener;


    //房间角色，可定义自己的角色
    protected int userRole = 3;


    /**
     * Presenter used for sending chat messages to the server and for fetching the invite.
     */
    @Override
    public MeetingRoomPresenter createPresenter() {
        return new MeetingRoomPresenter();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by BaseActivity; it must hold the tab layout, pager, input, close and
        // share views and the root view used by showShare.
        return R.layout.activity_meeting_room_obs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar for the whole meeting; the translucent
        // format is set on the window before any video surface is drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mContext = this;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The logged-in user's info supplies the local id, name and avatar; initDataMeeting reads
        // its uid, so it must be present.
        mUserinfo = UserManager.getInstance().getUserInfo();
        initDataMeeting();
    }

    @Override
    public void initView() {
        super.initView();

        // All three buttons route to onClick, which switches on the view id.
        tv_input.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The player and its config are created here but only bound to a view and started in
        // startPlay after the fragments report ready.
        initPlayer();
        initFragments();

        // The returned flag is not used; the meeting starts whether or not the dialog is answered.
        requestPermissions();
    }

    /**
     * Builds the two-page pager; the online fragment is page 0 and the chat fragment page 1,
     * matching the titile order.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        MeetingRoomOnLineFragment onlineFragment = MeetingRoomOnLineFragment.getInstance();
        MeetingRoomChatFragment chatFragment = MeetingRoomChatFragment.getInstance();
        fragments.add(onlineFragment);
        fragments.add(chatFragment);
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments, titile);
        mainViewpager.setAdapter(pageAdapter);
        mainTablayout.setupWithViewPager(mainViewpager);
        mainViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTablayout));
        // A limit above the page count keeps both fragments alive, so the listeners set below stay
        // attached while the other tab is shown.
        mainViewpager.setOffscreenPageLimit(3);

        // The meeting start waits for this callback so the online fragment is ready before the
        // self entry and later members are pushed to it.
        onlineFragment.setOnMeetingOnlineFToMAListener(new MeetingRoomOnLineFragment.MeetingOnlineFToMAListener() {
            @Override
            public void initFragmentSuccess() {
                // Order matters: the self entry must exist before startCreateOrEnterMeeting reads
                // mMemberEntityList.get(0) for the camera preview, and the delegate is set there
                // before enterRoom triggers room callbacks.
                initViewMetting();
                startCreateOrEnterMeeting();
                enterRoom();
                startPlay(liveUrl);
            }
        });

        mToFragmentListener = onlineFragment;
        mToChatFragmentListener = chatFragment;
    }

    /**
     * 打开文字聊天dialog
     */
    private void showNoteCommentDialog() {
        // Each call builds a new dialog; the listener below sends through TRTC and through the
        // presenter, then adds the same text to the local chat list as the current user.
        sendMessageDialog = new SendMessageDialog(this, 1, "");
        sendMessageDialog.setSendMessageListener(msg -> {
            // Room text goes to the other members over TRTC, while meetingSendMsg records it for
            // this room id on the server side.
            mTRTCMeeting.sendRoomTextMsg(msg, null);
            getPresenter().meetingSendMsg(mRoomId, msg);
            MeetingMesageTextBean textBean = new MeetingMesageTextBean();
            textBean.msg = msg;
            textBean.uid = mUserId;
            textBean.name = mUserName;
            textBean.userAvatar = mUserAvatar;
            if (mToChatFragmentListener != null) {
                mToChatFragmentListener.addMessage(textBean);
            }
        });
        sendMessageDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The back key does not close the screen directly; it opens the same exit confirmation as
        // the close button.
        preExitMeeting();
    }

    @Override
    protected void onDestroy() {
        // The delegate is cleared first so no meeting callback reaches this activity while
        // capture, preview and microphone are stopped and the meeting is left.
        mTRTCMeeting.setDelegate(null);
        mTRTCMeeting.stopScreenCapture();
        mTRTCMeeting.stopCameraPreview();
        mTRTCMeeting.stopMicrophone();
        exitMeetingConfirm();
        // The receiver is registered in initViewMetting, which only runs after the fragment
        // callback, so it may still be null here.
        if (mAudioEvaluationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mAudioEvaluationReceiver);
            mAudioEvaluationReceiver = null;
        }
        super.onDestroy();
        releaseLivePlayer();
    }

    /**
     * Stops playback with the last frame cleared, destroys the video view and drops all three
     * references, so a second call does nothing.
     */
    private void releaseLivePlayer() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
        mPlayerConfig = null;
    }

    /**
     * Applies local media settings before joining: recording off, volume evaluation on, then
     * profile, audio quality, microphone state, camera preview, speaker route and evaluation flag.
     */
    private void startCreateOrEnterMeeting() {
        FeatureConfig.getInstance().setRecording(false);
        FeatureConfig.getInstance().setAudioVolumeEvaluation(true);
        mTRTCMeeting.setDelegate(this);
        mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
        mTRTCMeeting.setAudioQuality(mAudioQuality);
        if (mOpenAudio) {
            mTRTCMeeting.startMicrophone();
        } else {
            mTRTCMeeting.stopMicrophone();
        }
        // The first video-list entry is the self entry only when the local role is 1 or 2; with
        // role 3 the self entry sits in the audience list, the list is empty and no preview
        // starts.
        if (mOpenCamera && mMemberEntityList.size() > 0) {
            mViewVideo = mMemberEntityList.get(0).getMeetingVideoView();
            mTRTCMeeting.startCameraPreview(isFrontCamera, mViewVideo.getLocalPreviewView());
        }
        mTRTCMeeting.setSpeaker(isUseSpeaker);
        mTRTCMeeting.enableAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
    }

    /**
     * Reads the launch intent into fields; missing extras fall back to role 3, room 0, camera and
     * audio on, audio quality 2, HD video, recording off, and a null live URL.
     */
    private void initDataMeeting() {
        mTRTCMeeting = TRTCMeeting.sharedInstance(this);
        mStringMemberEntityMap = new HashMap<>();
        mMemberEntityList = new ArrayList<>();
        mAudienceMemberEntityList = new ArrayList<>();
        Intent intent = getIntent();
        userRole = intent.getIntExtra(MEETING_USER_ROLE, 3);
        mRoomId = intent.getIntExtra(KEY_ROOM_ID, 0);
        // The uid is turned into its decimal text form; later Long.parseLong calls on member ids
        // rely on ids having this numeric form.
        mUserId = String.valueOf(mUserinfo.getUid().longValue());
        mUserName = mUserinfo.getName();
        mUserAvatar = mUserinfo.getAvatar();
        mOpenCamera = intent.getBooleanExtra(KEY_OPEN_CAMERA, true);
        mOpenAudio = intent.getBooleanExtra(KEY_OPEN_AUDIO, true);
        mAudioQuality = intent.getIntExtra(KEY_AUDIO_QUALITY, 2);
        mVideoQuality = intent.getIntExtra(KEY_VIDEO_QUALITY, VIDEO_QUALITY_HD);
        enableRecording = intent.getBooleanExtra(KEY_VIDEO_ENABLERECORDING, false);
        // When this extra is absent the URL is null, checkPlayURL returns -1 and onPlayStart shows
        // the empty-URL toast instead of playing.
        liveUrl = intent.getStringExtra("key_liveurl");
    }


    /**
     * Creates the local member entry as a self view that needs attaching, then listens for the
     * local broadcast that toggles volume evaluation.
     */
    private void initViewMetting() {
        //记录、创建自己的媒体VideoView,startCameraPreviews会在后面恢复
        chackMenberEntityAndVideoView(userRole, mUserId, mUserName, mUserAvatar, mOpenAudio, mOpenCamera, true, true, mMeetingViewClick);
        IntentFilter intentFilter = new IntentFilter("AUDIO_EVALUATION_CHANGED");
        mAudioEvaluationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the current flag from FeatureConfig rather than the intent and applies it
                // to video-list members only; audience entries keep the value they were created
                // with.
                boolean showAudioEvaluation = FeatureConfig.getInstance().isAudioVolumeEvaluation();
                for (MemberEntity entity : mMemberEntityList) {
                    entity.setShowAudioEvaluation(showAudioEvaluation);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mAudioEvaluationReceiver, intentFilter);
    }

    /**
     * Shared by every MeetingVideoView created in chackMenberEntityAndVideoView.
     */
    private MeetingVideoView.Listener mMeetingViewClick = new MeetingVideoView.Listener() {
        @Override
        public void onDoubleClick(View view) {
            MeetingVideoView videoView = (MeetingVideoView) view;
            MemberEntity entity = mStringMemberEntityMap.get(videoView.getMeetingUserId());
            videoView.getViewParent();
        }

        @Override
        public void onSingleClick(View view) {
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // This code only shows a toast about screen capture failing and keeps the screen open; any
        // other error shows its code and message and closes the activity.
        if (errCode == -1308) {
            ToastUtils.showLong("启动录屏失败");
        } else {
            ToastUtils.showLong("出现错误[" + errCode + "]:" + errMsg);
            finish();

        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // The callback's id is a string, so the int room id is converted before comparing; destroy
        // events for other rooms are ignored.
        if (String.valueOf(mRoomId).equals(roomId)) {
            ToastUtils.showShort("创建者已结束会议");
            DialogUtils.oneMsgDialog(this, "会议已结束", null, true, false, new DialogUtils.OnOkListener() {
                @Override
                public void onOkClick() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onUserVolumeUpdate(String userId, int volume) {
        // Nothing is updated while evaluation is off, matching the flag set in
        // startCreateOrEnterMeeting.
        if (!FeatureConfig.getInstance().isAudioVolumeEvaluation()) {
            return;
        }
        // A null id is taken as the local user, so the volume is stored on the self entry.
        if (userId == null) {
            userId = mUserId;
        }
        MemberEntity entity = mStringMemberEntityMap.get(userId);
        if (entity != null) {
            entity.setAudioVolume(volume);
        }
    }

    @Override
    public void onUserEnterRoom(String meetingUserId) {
        // A joining user is first recorded as role 3 with empty name and avatar, without audio or
        // video, then the callback below fills in the profile once TRTC returns it.
        chackMenberEntityAndVideoView(3, meetingUserId, "", "", false, false, false, false, mMeetingViewClick);
        mTRTCMeeting.getUserInfo(meetingUserId, new TRTCMeetingCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list) {
                if (code == 0) {
                    if (list != null && list.size() != 0) {
                        // The entry is looked up again because the user may have left before the
                        // profile arrived; only the first returned profile is used.
                        MemberEntity entity = mStringMemberEntityMap.get(meetingUserId);
                        if (entity != null) {
                            entity.setUserName(list.get(0).userName);
                            entity.setUserAvatar(list.get(0).userAvatar);
                            UserBean userBean = new UserBean();
                            // The online list is updated with the fetched name and avatar; the
                            // user id must parse as a long here or the callback throws.
                            userBean.setUid(Long.parseLong(entity.getUserId()));
                            userBean.setName(entity.getUserName());
                            userBean.setAvatar(entity.getUserAvatar());
                            mToFragmentListener.onUpdateUser(userBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * 记录、创建视频播放VideoView
     */
    private void chackMenberEntityAndVideoView(int userRole, String userId, String userName, String userAvatar, boolean audioAvailable, boolean videoAvailable, boolean needAttach, boolean isSelfView, MeetingVideoView.Listener listener) {
        // Every call builds a fresh view and entity and hands it to addEntity, which replaces any
        // map entry with the same user id.
        MemberEntity memberEntity = new MemberEntity();
        MeetingVideoView meetingView = new MeetingVideoView(this);
        meetingView.setSelfView(isSelfView);
        meetingView.setMeetingUserId(userId);
        meetingView.setListener(listener);
        meetingView.setNeedAttach(needAttach);
        memberEntity.setMeetingVideoView(meetingView);
        memberEntity.setUserRole(userRole);
        // The evaluation flag is copied at creation time, so later toggles reach this member only
        // through the broadcast receiver and only if it is in the video list.
        memberEntity.setShowAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
        memberEntity.setAudioAvailable(audioAvailable);
        memberEntity.setVideoAvailable(videoAvailable);
        memberEntity.setMuteAudio(false);
        memberEntity.setMuteVideo(false);
        memberEntity.setUserId(userId);
        memberEntity.setUserName(userName);
        memberEntity.setUserAvatar(userAvatar);
        addEntity(memberEntity);
    }


    private void addMemberEntity(MemberEntity entity) {
        mStringMemberEntityMap.put(entity.getUserId(), entity);
        mMemberEntityList.add(entity);
    }

    @Override
    public void onUserLeaveRoom(String meetingUserId) {
        // Clearing the enlarged id first keeps it from pointing at a user who is gone.
        if (mShowUserId.equals(meetingUserId)) {
            mShowUserId = "";
        }
        removeEntity(meetingUserId);
        // Leaving shrinks the video list, so encoder settings are recomputed, for example going
        // from 3 to 2 members in HD raises the bitrate from 800 to 1300.
        changeResolution();
    }

    @Override
    public void onUserVideoAvailable(String meetingUserId, boolean available) {
        MemberEntity entity = mStringMemberEntityMap.get(meetingUserId);
        if (!available && mShowUserId.equals(meetingUserId)) {
            mShowUserId = "";
            entity.setShowOutSide(false);
        }
        // needAttach follows availability so the view only binds a stream while one exists.
        if (entity != null) {
            entity.setNeedFresh(true);
            entity.setVideoAvailable(available);
            entity.getMeetingVideoView().setNeedAttach(available);
            if (available) {
                // Role is decided each time video turns on: the owner becomes 1, anyone else 2,
                // and both count as anchors in addEntity's rules.
                if (StringUtils.equals(entity.getUserId(), mOwnerUserId)) { //用户的角色不固定所以需要根据OwnerId判断该用户是否是创建者
                    entity.setUserRole(1);
                } else {
                    entity.setUserRole(2);
                }
                // The user is registered as a speaker, moved from the audience list to the video
                // list, and the encoder is tuned to the new list size.
                mTRTCMeeting.addSpeechUser(entity.getUserId());
                addAnchor(entity);
                changeResolution();
            }
            if (mMemberEntityList.size() <= 2) {
            }
        }
    }

    @Override
    public void onUserAudioAvailable(String meetingUserId, boolean available) {
        MemberEntity memberEntity = mStringMemberEntityMap.get(meetingUserId);
        if (memberEntity != null) {
            // Audio alone is enough to promote a member to anchor and recompute resolution;
            // turning audio off does not demote them.
            if (available) {
                addAnchor(memberEntity);
                changeResolution();
            }
            memberEntity.setAudioAvailable(available);
        }
    }


    /**
     * Received room text is turned into a chat bean with the sender's id, name and avatar and
     * handed to the chat fragment.
     */
    @Override
    public void onRecvRoomTextMsg(String msg, TRTCMeetingDef.UserInfo sender) {
        Log.i(TAG, "onRecvRoomTextMsg" + msg);
        MeetingMesageTextBean textBean = new MeetingMesageTextBean();
        textBean.msg = msg;
        textBean.uid = sender.userId;
        textBean.name = sender.userName;
        textBean.userAvatar = sender.userAvatar;
        if (mToChatFragmentListener != null) {
            mToChatFragmentListener.addMessage(textBean);
        }
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCMeetingDef.UserInfo sender) {
        Log.i(TAG, "onRecvRoomCustomMsg" + message);
    }

    @Override
    public void onScreenCaptureStarted() {
        // While this flag is true changeResolution returns without touching the encoder.
        isScreenCapture = true;
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        isScreenCapture = false;
        // Camera settings are restored for the current member count once screen capture ends.
        changeResolution();
    }


    @Override
    public void onClick(View v) {
        int curId = v.getId();
        switch (curId) {
            case R.id.tv_input:
                showNoteCommentDialog();
                break;
            // The first tap asks the presenter for an invite; meetingInviteSuccess caches it and
            // opens the share layout, so later taps share at once.
            case R.id.iv_share:
                if (inviteBean == null) {
                    getPresenter().meetingInvite(mRoomId, 0);
                } else {
                    showShare();
                }
                break;
            case R.id.iv_close:
                preExitMeeting();
                break;
        }
    }

    /**
     * Places a member by role: 1 or 2 go to the video list, 3 to the audience list, any other role
     * only into the map; the map always gets it.
     */
    private void addEntity(MemberEntity entity) {
        mStringMemberEntityMap.put(entity.getUserId(), entity);
        if (entity.getUserRole() == 1
                || entity.getUserRole() == 2) {           //观众不进入视频列表
            mMemberEntityList.add(entity);
        } else if (entity.getUserRole() == 3) {
            mAudienceMemberEntityList.add(entity);
        }
        if (mToFragmentListener != null) {
            UserBean userBean = new UserBean();
            userBean.setUid(Long.parseLong(entity.getUserId()));
            userBean.setName(entity.getUserName());
            userBean.setAvatar(entity.getUserAvatar());
            mToFragmentListener.onAddUser(userBean);
            // The tab count is the map size, so it includes the local user and audience, for
            // example self plus two audience members shows 现场(3).
            mainTablayout.getTabAt(0).setText("现场(" + mStringMemberEntityMap.size() + ")");
        }

    }

    private void removeEntity(String userId) {
        MemberEntity entity = mStringMemberEntityMap.remove(userId);
        if (entity != null) {
            // The fragment and the tab count are updated whichever list held the member.
            if (mMemberEntityList.indexOf(entity) != -1) {
                mMemberEntityList.remove(entity);
            }
            if (mAudienceMemberEntityList.indexOf(entity) != -1) {
                mAudienceMemberEntityList.remove(entity);
            }
            if (mToFragmentListener != null) {
                UserBean userBean = new UserBean();
                userBean.setUid(Long.parseLong(entity.getUserId()));
                userBean.setAvatar(entity.getUserAvatar());
                userBean.setName(entity.getUserName());
                mToFragmentListener.onRemoveUser(userBean);
                mainTablayout.getTabAt(0).setText("现场(" + mStringMemberEntityMap.size() + ")");
            }
        }
    }

    //添加主播
    private void addAnchor(MemberEntity entity) {
        // Moves a member into the video list without duplicating it and removes it from the
        // audience list, so repeated calls leave the lists unchanged.
        if (mMemberEntityList.indexOf(entity) == -1) {
            mMemberEntityList.add(entity);
        }
        if (mAudienceMemberEntityList.indexOf(entity) != -1) {
            mAudienceMemberEntityList.remove(entity);
        }
    }

    /**
     * Always shows the confirmation with endMeeting false; the meeting is left only if the user
     * confirms.
     */
    private void preExitMeeting() {
        boolean isCreating = this.isCreating;
        showExitInfoDialog("确认退出会议?", false);
    }

    /**
     * With either value of endMeeting, confirming leaves the meeting, stops playback and closes
     * the screen; cancelling keeps everything running.
     */
    public void showExitInfoDialog(String content, Boolean endMeeting) {
        if (!endMeeting) {
            DialogUtils.general1Dialog(this, content, null, "退出会议", new DialogUtils.OnOkListener() {
                @Override
                public void onOkClick() {
                    exitMeetingConfirm();
                    stopPlay();
                    finish();
                }
            });
        } else {
            DialogUtils.general1Dialog(this, content, null, "退出会议", new DialogUtils.OnOkListener() {
                @Override
                public void onOkClick() {
                    exitMeetingConfirm();
                    stopPlay();
                    finish();
                }
            });
        }
    }

    private void exitMeetingConfirm() {
        // No callback is passed, so the result of leaving is not observed.
        mTRTCMeeting.leaveMeeting(null);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, List<TRTCCloudDef.TRTCQuality> arrayList) {
        Log.d(TAG, "onNetworkQuality: ");
        MemberEntity myEntity = mStringMemberEntityMap.get(mUserId);
        matchQuality(trtcQuality, myEntity);
        for (TRTCCloudDef.TRTCQuality trtc : arrayList) {
            MemberEntity entity = mStringMemberEntityMap.get(trtc.userId);
            matchQuality(trtc, entity);
        }
    }

    /**
     * Maps the SDK quality onto the entity's scale: 1 or 2 become 3, 3 or 4 become 2, 5 or 6
     * become 1, and any other value, such as 0, becomes 2; unknown members are skipped.
     */
    private void matchQuality(TRTCCloudDef.TRTCQuality trtc, MemberEntity entity) {
        if (entity == null) {
            return;
        }
        entity.getQuality();
        switch (trtc.quality) {
            case 1:
            case 2:
                entity.setQuality(3);
                break;
            case 3:
            case 4:
                entity.setQuality(2);
                break;
            case 5:
            case 6:
                entity.setQuality(1);
                break;
            default:
                entity.setQuality(2);
                break;
        }
        entity.getQuality();
    }

    /**
     * 动态调整分辨率
     */
    protected void changeResolution() {
        // Screen capture has its own encoding, so camera settings are left alone until
        // onScreenCaptureStopped.
        if (isScreenCapture) {
            return;
        }
        // HD keeps 480x480 at 15 fps and steps the bitrate by video-list size: 2 or fewer get
        // 1300, 3 gets 800, 4 or more get 400.
        if (mVideoQuality == VIDEO_QUALITY_HD) {
            TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
            param.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
            mTRTCMeeting.setNetworkQosParam(param);

            if (mMemberEntityList.size() <= 2) {
                mTRTCMeeting.setVideoResolution(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(1300);
            } else if (mMemberEntityList.size() < 4) {
                mTRTCMeeting.setVideoResolution(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(800);
            } else {
                mTRTCMeeting.setVideoResolution(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(400);
            }
        } else {
            // The other mode uses 640x360 at 700 for fewer than 5 members and 480x270 at 350 for 5
            // or more, for example 5 entries give 480x270.
            TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
            param.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
            mTRTCMeeting.setNetworkQosParam(param);
            if (mMemberEntityList.size() < 5) {
                mTRTCMeeting.setVideoResolution(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(700);
            } else {
                mTRTCMeeting.setVideoResolution(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270);
                mTRTCMeeting.setVideoFps(15);
                mTRTCMeeting.setVideoBitrate(350);
            }
        }
    }

    /**
     * Tries to create the room first; a non-zero code falls back to entering it with the recording
     * flag, and either path then reads the owner id and reapplies the profile.
     */
    private void enterRoom() {
        mTRTCMeeting.createMeeting(mRoomId, false, false, new TRTCMeetingCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    isCreating = true;
                    mOwnerUserId = TXRoomService.getInstance().getOwnerUserId();
                    mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
                } else {
                    isCreating = false;
                    // The recording extra is passed for both boolean arguments of enterMeeting; on
                    // failure the error text is shown and the activity finishes.
                    mTRTCMeeting.enterMeeting(mRoomId, enableRecording, enableRecording, new TRTCMeetingCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String errorMsg) {
                            if (code != 0) {
                                ToastUtils.showShort(errorMsg);
                                finish();
                            }
                            mOwnerUserId = TXRoomService.getInstance().getOwnerUserId();
                            mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
                        }
                    });
                }

            }
        });
    }

    /**
     * Only builds the config and player; view, listener, decode and render options are applied in
     * startPlay.
     */
    private void initPlayer() {
        mPlayerConfig = new TXLivePlayConfig();
        mLivePlayer = new TXLivePlayer(this);
    }

    /**
     * 申请动态权限
     */
    private boolean requestPermissions() {

        // Runtime checks apply from API 23; storage and camera are requested together and the
        // method returns false only when a request was made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        PERMISSION_REQUEST_CODE);
                return false;
            }
        }

        return true;
    }

    @Override
    public void meetingStopSuccess() {

    }

    @Override
    public void meetingInviteSuccess(InviteBean t) {
        this.inviteBean = t;
        showShare();
    }

    /**
     * Shares a link with the invite URL and content as title, drawn over the root view; the
     * success listener does nothing.
     */
    private void showShare() {
        ShareLoginHelper.getInstance();
        ShareManager.with(MeetingRoomObsActivity.this)
                .shareType(1)
                .shareImage(XConf.SHARE_URL_IMAGE)
                .shareUrl(inviteBean.inviteUrl)
                .shareTitle(inviteBean.content)
                .setDescribtion("我在星河讲堂，邀请你参与这场学术直播，开启学术探讨")
                .setShareSuccessListener(new ShareView.ShareSuccessListener() {
                    @Override
                    public void shareSuccess(int shareRoot) {

                    }
                })
                .shareView(findViewById(R.id.rootview))
                .setIsBack(true)
                .startShareLayout();
    }

    /**
     * Reports the result of checkPlayURL or startPlay: -1 and -2 show URL toasts, -4 and -5 come
     * only from play type 2, -3 is silent and 0 shows loading.
     */
    public void onPlayStart(int result) {
        switch (result) {
            case -3:
                break;
            case -4: // 当前设备不支持低延迟播放功能
                Toast.makeText(mContext, com.bririlio.live.R.string.liveplayer_warning_low_latency_format, Toast.LENGTH_SHORT).show();
                break;
            case -5: // 低延迟播放地址未带防盗链签名
                new AlertDialog.Builder(mContext)
                        .setTitle(com.bririlio.live.R.string.liveplayer_error_play_video)
                        .setMessage(com.bririlio.live.R.string.liveplayer_warning_low_latency_singed)
                        .setNegativeButton(com.bririlio.live.R.string.liveplayer_btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(com.bririlio.live.R.string.liveplayer_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens a documentation page in a browser; the
                        // negative one only dismisses.
                        Uri uri = Uri.parse("https://cloud.tencent.com/document/product/454/7886#RealTimePlay");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        dialog.dismiss();
                    }
                }).show();
                break;
            case -1:
                Toast.makeText(mContext, R.string.liveplayer_warning_res_url_empty, Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(mContext, R.string.liveplayer_warning_res_url_invalid, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                showLoading();
                break;
            default:
                break;
        }
    }

    public void onPlayStop() {
        dismissLoading();
    }

    /**
     * A failed URL check leaves the player untouched; otherwise the view, listener and render
     * options are set before startPlay, and both paths report the result to onPlayStart.
     */
    private void startPlay(String url) {
        int result = checkPlayURL(url);
        if (result != 0) {
            mIsPlaying = false;
        } else {
            mLivePlayer.setPlayerView(mVideoView);
            mLivePlayer.setPlayListener(this);
            mLivePlayer.enableHardwareDecode(mHWDecode);
            mLivePlayer.setRenderRotation(mRenderRotation);
            mLivePlayer.setRenderMode(mRenderMode);
            mPlayerConfig.setEnableMessage(true);

            mLivePlayer.setConfig(mPlayerConfig);

            // Acceleration is off here, so the type chosen by checkPlayURL is used as is.
            if (mIsAcc) {
                mCurrentPlayURLType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
            }

            result = mLivePlayer.startPlay(url, mCurrentPlayURLType); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
            mIsPlaying = (result == 0);
            Log.d("video render", "timetrack start play");
        }
        onPlayStart(result);
    }

    /**
     * Clears the listener before stopping so no further play events reach this activity during
     * teardown.
     */
    private void stopPlay() {
        if (!mIsPlaying) {
            return;
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        mIsPlaying = false;
        onPlayStop();
    }


    //检查播放地址是否合理
    private int checkPlayURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        } else if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("rtmp://") && !url.startsWith("/"))
            return -2;
        boolean isRTMP = url.startsWith("rtmp://");
        boolean isFLV = (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv");
        if (this.mActivityPlayType == 1) {
            if (isRTMP) {
                mCurrentPlayURLType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
                return 0;
            } else if (isFLV) {
                mCurrentPlayURLType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
                return 0;
            } else {
                return -2;
            }
        } else {
            if (this.mActivityPlayType == 2) {
                if (!isRTMP) {
                    return -4;
                }
                if (!url.contains("txSecret")) {
                    return -5;
                }
                mCurrentPlayURLType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
                return 0;
            }
        }
        return -2;
    }

    /////////////////////////////////////////////////////////////////////
    //
    //                      播放事件回调
    //
    /////////////////////////////////////////////////////////////////////

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Loading is shown on the loading event and hidden on the first I-frame or play begin.
        Log.d(TAG, "receive event: " + event + ", " + bundle.getString(TXLiveConstants.EVT_MSG));

        switch (event) {
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                dismissLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                showLoading();
                break;
            case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION:
                Log.d(TAG, "size " + bundle.getInt(TXLiveConstants.EVT_PARAM1) + "x" + bundle.getInt(TXLiveConstants.EVT_PARAM2));
                break;
            case TXLiveConstants.PLAY_EVT_GET_MESSAGE:
                // Messages embedded in the stream are decoded as UTF-8 and shown as a toast; an
                // empty or missing payload shows an empty toast.
                String msg = null;
                byte[] rawMsg = bundle.getByteArray(TXLiveConstants.EVT_GET_MSG);
                if (null != rawMsg && rawMsg.length > 0) {
                    try {
                        msg = new String(rawMsg, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = "";
                    }
                } else {
                    msg = "";
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                break;
            // A network disconnect and a normal end are both treated as the meeting ending:
            // playback stops and a dialog closes the screen on OK.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                stopPlay();
                DialogUtils.oneMsgDialog(this, "会议已结束", null, true, false, new DialogUtils.OnOkListener() {
                    @Override
                    public void onOkClick() {
                        finish();
                    }
                });
                break;
            default:
                break;
        }

        // Negative events are errors, so the SDK's message is also shown whatever branch ran
        // above.
        if (event < 0) {
            Toast.makeText(mContext, bundle.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onNetStatus(Bundle status) {
        Log.d(TAG, "Current status, CPU:" + status.getString(TXLiveConstants.NET_STATUS_CPU_USAGE) +
                ", RES:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT) +
                ", SPD:" + status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps" +
                ", FPS:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS) +
                ", ARA:" + status.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps" +
                ", VRA:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps");
    }

    @Override
    public void onScreenCapturePaused() {

    }

    @Override
    public void onScreenCaptureResumed() {

    }
}
