/*
 * Shows one user's home page. The launch intent supplies the user id, UserHomePresenter loads that
 * profile, and the presenter's userinfoSuccess callback fills the header, the tag chips and a
 * tabbed pager. The profile is requested again on every onResume and, on the viewer's own page, on
 * each ProfileUpdateEvent, but the tabs are built only on the first successful load. All header
 * taps go through onClick. Follow and unfollow go to the presenter and come back through
 * followSuccess or unfollowSuccess. An avatar tap with a meeting id goes through
 * getMeetingDetailSuccess and an exit-room dialog, then enterRoomSuccess opens a voice or meeting
 * room.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseFragment;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.TagBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.event.ProfileUpdateEvent;
import com.bririlio.live.entity.event.UserBeanEvent;
import com.bririlio.live.event.FollowEvent;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.presenter.UserHomePresenter;
import com.bririlio.live.ui.adapter.ViewPagerAdapter;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.bririlio.live.ui.fragment.UserDynamicFragment;
import com.bririlio.live.ui.fragment.UserProfileFragment;
import com.bririlio.live.ui.view.ColorFlipPagerTitleView;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.bririlio.live.weights.MyFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHomeActivity extends BaseActivity<UserHomePresenter> implements View.OnClickListener {

    View iv_back;
    TextView tv_followCount;
    TextView tv_fansCount;
    /**
     * Made visible only inside userinfoSuccess, so the content appears once profile data exists.
     */
    View coordinatorLayout;
    TextView tv_brief;
    MyFlowLayout tagsView;
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    ImageView iv_avatar;
    TextView tv_meeting_tips;
    TextView tv_name;
    TextView tv_desc;


    View tv_edit_profile;
    TextView tv_follow;

    /**
     * Null until the first successful load; an empty or null list tells userinfoSuccess that the
     * pager still has to be built.
     */
    private List<BaseFragment> mFragments;
    /**
     * Tab titles, index-aligned with mFragments so title i labels page i.
     */
    private List<String> mTitleList;
    private ViewPagerAdapter mAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * Owner of the page shown; 0 when the intent carries no uid extra.
     */
    private long uid;
    /**
     * Latest profile from the presenter, null until userinfoSuccess runs; the follow callbacks
     * edit it in place.
     */
    private UserBean userBean;

    public static void actionStart(Context context, long uid) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
    /**
     * Opens the page for the uid in UserManager's current user info, which initData then treats as
     * the viewer's own page.
     */
    public static void actionStart(Context context) {
        actionStart(context, UserManager.getInstance().getUserInfo().getUid());
    }

    @Override
    public UserHomePresenter createPresenter() {
        return new UserHomePresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_userhome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Comparing with the current user's uid picks the edit button for one's own page and the
        // follow button for anyone else; initInfo later reads which one is visible to size the
        // name padding.
        uid = getIntent().getLongExtra("uid", 0);
        if (uid == UserManager.getInstance().getUserInfo().getUid()) {
            tv_edit_profile.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_edit_profile.setVisibility(View.GONE);
            tv_follow.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView() {
        super.initView();
        initActions();
        EventBus.getDefault().register(this);
        // onResume requests the profile too, so userinfoSuccess is built to run many times: it
        // refreshes the header and tags on each call but the pager only once.
        getPresenter().userinfo(uid);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initActions() {
        iv_back.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_edit_profile.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_fansCount.setOnClickListener(this);
        tv_followCount.setOnClickListener(this);
    }

    private void initFragment() {
        // Reached only from userinfoSuccess after userBean is set; the guard keeps a null profile
        // from building pages.
        if (userBean == null) {
            return;
        }

        String meetingCount = "";
        String joinMeetingCount = "";
        String curiousCount = "";

        if (userBean.getMeetingCount() > 0) {
            meetingCount = "" + userBean.getMeetingCount();
        }

        if (userBean.getJoinMeetingCount() > 0) {
            joinMeetingCount = "" + userBean.getJoinMeetingCount();
        }

        if (userBean.getCuriousCount() > 0) {
            curiousCount = "" + userBean.getCuriousCount();
        }



        mFragments = new ArrayList<>();

        // The user type picks the tab set. An empty type or "0" gives a profile page plus a
        // UserDynamicFragment with filter null. "1" gives UserDynamicFragment with filters null,
        // "2" and "4", "2" drops the "4" page, and "3" puts a profile page in front of the "1"
        // set. Any other type adds no fragment, so mFragments stays empty and the next
        // userinfoSuccess tries again.
        if (TextUtils.isEmpty(userBean.getUserType()) || TextUtils.equals("0", userBean.getUserType())) {
            mTitleList = CollectionUtils.newArrayList("资料", "动态");
            mFragments.add(UserProfileFragment.newInstance(userBean));
            mFragments.add(UserDynamicFragment.newInstance(uid, null));
        } else if (TextUtils.equals("1", userBean.getUserType())) {
            mTitleList = CollectionUtils.newArrayList("动态", "视频", "论文");

            mFragments.add(UserDynamicFragment.newInstance(uid, null));
            mFragments.add(UserDynamicFragment.newInstance(uid, "2"));
            mFragments.add(UserDynamicFragment.newInstance(uid, "4"));
        } else if (TextUtils.equals("2", userBean.getUserType())) {
            mTitleList = CollectionUtils.newArrayList("动态", "视频");

            mFragments.add(UserDynamicFragment.newInstance(uid, null));
            mFragments.add(UserDynamicFragment.newInstance(uid, "2"));
        } else if (TextUtils.equals("3", userBean.getUserType())) {
            mTitleList = CollectionUtils.newArrayList("资料", "动态", "视频", "论文");

            mFragments.add(UserProfileFragment.newInstance(userBean));

            mFragments.add(UserDynamicFragment.newInstance(uid, null));
            mFragments.add(UserDynamicFragment.newInstance(uid, "2"));
            mFragments.add(UserDynamicFragment.newInstance(uid, "4"));
        }

        // The adapter pairs both lists by index, so each branch above adds exactly as many
        // fragments as titles.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(mAdapter);

    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on every call, so the count follows whatever initFragment stored; a null
                // list reports no tabs.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap moves the pager; ViewPagerHelper.bind below carries pager
                        // swipes back to the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below rather than
                // at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#024E7D"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);

        // Runs after initFragment has given the pager its adapter; bind forwards the pager's
        // scroll and selection callbacks to the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initInfo() {

        if (userBean == null) {
            return;
        }

        tv_name.setText(userBean.getName());

        // Workplace alone, or workplace, a space and the job title when one is set; "Lab A" and
        // "Professor" become "Lab A Professor".
        StringBuilder builder = new StringBuilder(userBean.getWorkplace());
        if (!TextUtils.isEmpty(userBean.getJobTitle())) {
            builder.append(" ").append(userBean.getJobTitle());
        }
        tv_desc.setText(builder.toString());

        tv_fansCount.setText(String.format(Utils.getString(R.string.fans_count), userBean.getFansCount()));
        tv_followCount.setText(String.format(Utils.getString(R.string.follow_count), userBean.getFollowCount()));
        GlideUtils.setCircleImage(mActivity, iv_avatar, Utils.swapUrl(userBean.getAvatar()), R.drawable.transparent);

        // A meeting id of 0 hides the tip, and onClick ignores avatar taps in that case.
        if (userBean.getMeetingId() == 0) {
            tv_meeting_tips.setVisibility(View.GONE);
        } else {
            tv_meeting_tips.setVisibility(View.VISIBLE);
        }

        // An empty brief shows a fixed placeholder text instead of a blank line.
        if (TextUtils.isEmpty(userBean.getBrief())){
            tv_brief.setText("暂无介绍");
        }else {
            tv_brief.setText(userBean.getBrief());
        }

        // Pads the name's right side by the width of whichever header button initData made
        // visible, plus 10dp. getWidth returns 0 before that button has been laid out, so only the
        // 10dp applies then. With a 90px button and 10dp equal to 30px, the padding is 120px.
        int followWidth;
        if (tv_follow.getVisibility() == View.VISIBLE) {
            followWidth = tv_follow.getWidth();
        } else {
            followWidth = tv_edit_profile.getWidth();
        }

        tv_name.setPadding(0, 0, followWidth + SizeUtils.dp2px(10), 0);
    }

    private void initTags() {
        // Cleared first because every profile refresh calls this again; without it the chips would
        // repeat.
        tagsView.removeAllViews();

        if (CollectionUtils.isEmpty(userBean.getTags())) return;

        for (TagBean tagBean : userBean.getTags()) {
            final TextView textView = new TextView(mActivity);
            textView.setBackgroundResource(R.color.transparent);
            textView.setGravity(Gravity.CENTER);
            textView.setText("#" + tagBean.value);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(Color.parseColor("#024E7D"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLayoutParams.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(8), SizeUtils.dp2px(5));
            textView.setLayoutParams(mLayoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip opens TopicActivity for its own TagBean.
                    TopicActivity.start(mActivity, tagBean);
                }
            });
            tagsView.addView(textView);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //会议入口
            case R.id.iv_avatar:
                // Only a nonzero meeting id requests details; the answer comes back through
                // getMeetingDetailSuccess.
                if (userBean != null && userBean.getMeetingId() != 0) {
                    getPresenter().meetingDetail(userBean.getMeetingId());
                }
                break;
            //编辑资料
            case R.id.tv_edit_profile:
                ProfileActivity.actionStart(mActivity, userBean);
                break;
            //关注取关
            case R.id.tv_follow:
                if (userBean == null) {
                    return;
                }
                // Status 0 sends a follow and any other status sends an unfollow, matching the
                // 0/1/2 labels set in refreshFollowUI.
                if (userBean.getFollowStatus() == 0) {
                    getPresenter().follow(userBean.getUid());
                } else {
                    getPresenter().unfollow(userBean.getUid());
                }
                break;
            case R.id.tv_fansCount:
                // The last argument picks the list: 0 for the fans count tap, 1 for the follow
                // count tap.
                FriendListActivity.actionStart(mActivity, uid, 0);
                break;
            case R.id.tv_followCount:
                FriendListActivity.actionStart(mActivity, uid, 1);
                break;

        }
    }

    /**
     * Presenter callback for a loaded profile. mFragments serves as the built flag, so the tabs
     * and indicator are created once, while the header, tags and follow button are redone on every
     * call. The new UserBean is then posted as a UserBeanEvent.
     */
    public void userinfoSuccess(UserBean userBean) {
        this.userBean = userBean;

        if (CollectionUtils.isEmpty(mFragments)) {
            initFragment();
            initMagicIndicator();
        }

        initInfo();
        initTags();
        refreshFollowUI();
        coordinatorLayout.setVisibility(View.VISIBLE);

        EventBus.getDefault().post(new UserBeanEvent(userBean));

    }

    /**
     * A failed load leaves the screen unchanged, so content not yet shown stays hidden.
     */
    public void userinfoFail() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().userinfo(uid);
    }

    /**
     * followStatus comes from the presenter, so it may be 1 or 2. After the FollowEvent is posted,
     * the fans count is raised locally by one without a reload; 12 becomes 13.
     */
    public void followSuccess(long uid, int followStatus) {
        userBean.setFollowStatus(followStatus);
        refreshFollowUI();
        EventBus.getDefault().post(new FollowEvent(uid, followStatus));
        userBean.setFansCount(userBean.getFansCount() + 1);
        tv_fansCount.setText(String.format(Utils.getString(R.string.fans_count), userBean.getFansCount()));
    }

    /**
     * Same as followSuccess, except the status resets to 0 and the local fans count drops by one.
     */
    public void unfollowSuccess(long uid) {
        userBean.setFollowStatus(0);
        refreshFollowUI();
        EventBus.getDefault().post(new FollowEvent(uid, 0));
        userBean.setFansCount(userBean.getFansCount() - 1);
        tv_fansCount.setText(String.format(Utils.getString(R.string.fans_count), userBean.getFansCount()));
    }

    private void refreshFollowUI() {

        if (userBean == null) {
            return;
        }

        // Status 0 leaves the button unselected. Status 1 selects it with the followed text, and 2
        // selects it with the mutual text. Any other value leaves the button as it was.
        if (userBean.getFollowStatus() == 0) {
            tv_follow.setSelected(false);
            tv_follow.setText(Utils.getString(R.string.unfollow));
        } else if (userBean.getFollowStatus() == 1) {
            tv_follow.setSelected(true);
            tv_follow.setText(Utils.getString(R.string.followed));
        } else if (userBean.getFollowStatus() == 2) {
            tv_follow.setSelected(true);
            tv_follow.setText(Utils.getString(R.string.mutualfollow));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfo(ProfileUpdateEvent event) {
        // Only the viewer's own page reloads after a profile edit; other users' pages ignore the
        // event.
        if (uid == UserManager.getInstance().getUserInfo().getUid()) {
            getPresenter().userinfo(uid);
        }

    }

    public void getMeetingDetailSuccess(MeetingBean meetingBean) {
        checkEnterMeeting(meetingBean);
    }

    private void checkEnterMeeting(final MeetingBean model) {
        // The exit-room dialog runs first. Only its onExitSuccess branches on model.status: 1 goes
        // to goPlayingStatus, -1 to goFinishStatus, and 0, 2 and -2 do nothing.
        DialogUtils.showExitRoomDialog(this, model, new ExitRoomDialog.ExitRoomListenenr() {
            @Override
            public void onExitSuccess() {
                switch (model.status) {
                    case 1:
                        goPlayingStatus(model);
                        break;
                    case -1:
                        goFinishStatus(model);
                        break;
                    case 0:
                    case 2:
                    case -2:
                        break;
                }
            }

            @Override
            public void onSubscribed() {

            }
        });


    }


    private void goPlayingStatus(MeetingBean model) {
        // A privacyLevel of "private", in any letter case, asks for a password first; otherwise an
        // empty password is sent. Either way the presenter answers through enterRoomSuccess.
        if (StringUtils.equalsIgnoreCase(model.privacyLevel, "private")) {
            DialogUtils.passWordDialog(this, pwd -> {
                getPresenter().meetingEnter(String.valueOf(model.id), pwd, model);
            });
        } else {
            getPresenter().meetingEnter(String.valueOf(model.id), "", model);
        }
    }

    private void goFinishStatus(MeetingBean model) {

        // Only type 1 with a non-empty playUrl opens playback; other finished meetings give no
        // action.
        if (model.type == 1) {//video
            if (!StringUtils.isEmpty(model.playUrl)) {
                PlaybackActivity.start(this, model.playUrl, model.content,String.valueOf(model.id), (ArrayList) model.userBrief);
            }
        }

    }

    public void enterRoomSuccess(MeetingBean model) {
        // Type 0 opens the voice room and type 1 the meeting room; any other type does nothing.
        if (model.type==0){
            VoiceRoomBaseActivity.startAction(this,model);
        }else if (model.type==1){
            MeetingRoomBusinessActivity.startMeeting(this,model);
        }
    }
}
