/*
 * Plays a recorded meeting video above three tabbed pages (speakers, related videos, interaction),
 * with back and share buttons. start packs the url, isLive false, the speaker list, meeting name
 * and meeting id into the intent. initData reads them, builds a video controller from prepare,
 * complete, error, title, playback-bar and gesture components, and starts playback. initfragment
 * builds the pages from the same userBeans and meetingId. The lifecycle overrides resume, pause
 * and release the player and give it the first chance at back presses.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.contract.BackPlayContract;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpManager;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.presenter.BackPlayPresenter;
import com.bririlio.live.ui.adapter.MainPageAdapter;
import com.bririlio.live.ui.fragment.BackPlayChatHistotryFragment;
import com.bririlio.live.ui.fragment.BackPlayRecommendFragment;
import com.bririlio.live.ui.fragment.BackPlayUsersFragment;
import com.bririlio.live.utils.GlideUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.lorvotia.lookback.manager.ShareManager;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放页面
 */
public class PlaybackActivity extends BaseActivity<BackPlayPresenter> implements View.OnClickListener, BackPlayContract.View {
    private static final String THUMB = "";

    ImageView iv_back, ivShare;
    TextView tv_title;
    LinearLayout lin_title;

    MainPageAdapter pageAdapter;

    TabLayout mainTablayout;

    ViewPager mainViewpager;

    List<Fragment> fragments;

    /**
     * Tab titles in the same order as the fragments added in initfragment; both lists must stay
     * aligned.
     */
    String[] titile = {"主讲人", "相关视频", "互动"};

    /**
     * Replaced by the intent's meetingId extra whenever an intent is present; used for the related
     * and chat pages and the share link.
     */
    private String meetingId = "12312";
    private String meetingName;
    /**
     * Refilled from the intent in initData and handed to the speakers page.
     */
    private ArrayList<UserBean> userBeans = new ArrayList<>();

    /**
     * This entry point always sends isLive false, so the player gets the on-demand control bar
     * with seeking allowed.
     */
    public static void start(Context context, String url, String meetingName, String meetingID,ArrayList<UserBean> userBeans) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isLive", false);
        intent.putParcelableArrayListExtra("userBeans", userBeans);
        intent.putExtra("meetingName", meetingName);
        intent.putExtra("meetingId", meetingID);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userBeans.clear();
            userBeans.addAll(intent.getParcelableArrayListExtra("userBeans"));
            meetingId = intent.getStringExtra("meetingId");
            meetingName = intent.getStringExtra("meetingName");
            //创建控制器
            StandardVideoController controller = new StandardVideoController(this);
            //不根据屏幕方向自动进入/退出全屏
            controller.setEnableOrientation(false);
            PrepareView prepareView = new PrepareView(this);//准备播放界面
            ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
            Glide.with(this).load(THUMB).into(thumb);
            GlideUtils.setImage(this, thumb, THUMB, R.drawable.shape_rect_2_black);
            controller.addControlComponent(prepareView);
            controller.addControlComponent(new CompleteView(this));//自动完成播放界面
            controller.addControlComponent(new ErrorView(this));//错误界面
            TitleView titleView = new TitleView(this);//标题栏
            titleView.setTitle(meetingName);
            controller.addControlComponent(titleView);
            // isLive picks the control bar and whether the progress bar can be dragged; from
            // start() it is false, giving VodControlView and seeking enabled.
            boolean isLive = intent.getBooleanExtra("isLive", false);
            if (isLive) {
                controller.addControlComponent(new LiveControlView(this));//直播控制条
            } else {
                controller.addControlComponent(new VodControlView(this));//点播控制条
            }
            controller.addControlComponent(new GestureView(this));//滑动控制视图
            controller.setCanChangePosition(!isLive);//设置是否可以拖动进度条
            mVideoView.setVideoController(controller);
            mVideoView.setUrl(getIntent().getStringExtra("url"));

            // The listener only logs the video's width and height once playback reaches the
            // playing state.
            mVideoView.addOnStateChangeListener(mOnStateChangeListener);

            // Playback starts as soon as initData has configured the player, without waiting for a
            // user tap.
            mVideoView.start();
        }
        // String concatenation turns a missing meetingName into the text "null" rather than
        // failing.
        tv_title.setText(meetingName + "");
    }

    @Override
    public BackPlayPresenter createPresenter() {
        return new BackPlayPresenter();
    }

    VideoView mVideoView;

    @Override
    public void initView() {
        super.initView();
        initfragment();
        iv_back.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    /**
     * Reads userBeans and meetingId, so it depends on initData having filled them; otherwise the
     * pages get the empty list and the preset id.
     */
    private void initfragment() {
        fragments = new ArrayList<>();
        Fragment speakersFragment = BackPlayUsersFragment.getInstance(userBeans);
        Fragment relatedFragment = BackPlayRecommendFragment.getInstance(meetingId);
        Fragment chatHistoryFragment = BackPlayChatHistotryFragment.getInstance(meetingId);
        fragments.add(speakersFragment);
        fragments.add(relatedFragment);
        fragments.add(chatHistoryFragment);

        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments, titile);
        mainViewpager.setAdapter(pageAdapter);

        // Tabs are created from the adapter's page titles, which come from titile.
        mainTablayout.setupWithViewPager(mainViewpager);


        mainViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTablayout));

        // With three pages, an offscreen limit of 2 keeps all pages alive from any position, so
        // switching tabs does not recreate them.
        mainViewpager.setOffscreenPageLimit(2);


    }


    /**
     * Held as a field so the same instance registered in initData stays attached for the player's
     * lifetime.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PLAYING: {
                    // Index 0 is logged as the width and index 1 as the height.
                    int[] videoSize = mVideoView.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share: {
                showShare();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks skip the player calls when no video view is available.
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Releasing in onDestroy frees the player after the activity is gone.
            mVideoView.release();
        }
    }


    @Override
    public void onBackPressed() {
        // The activity closes only when the player reports it did not handle the back press
        // itself.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void meetingInviteSuccess(InviteBean inviteBean) {

    }

    /**
     * The share link is the API base URL plus "h5/share/m/", the meeting id, "/" and the signed-in
     * user's uid from UserManager, titled with the meeting name and attached to the root_view
     * container.
     */
    private void showShare() {
        ShareLoginHelper.getInstance();
        ShareManager.with(this).shareType(1).shareImage(XConf.SHARE_URL_IMAGE)
                .shareUrl(HttpManager.getApiUrl() + "h5/share/m/" +
                        meetingId + "/" + UserManager.getInstance().getUserInfo().getUid()).shareTitle(meetingName)
                .setDescribtion("我在示例App，邀请你观看这场学术会议，开启学术探讨").setShareSuccessListener(new ShareView.ShareSuccessListener() {
            @Override
            public void shareSuccess(int shareType) {
            }
        }).shareView(findViewById(R.id.root_view)).setIsBack(true).startShareLayout();
    }

}
