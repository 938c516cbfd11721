/*
 * Shows two follow-list pages for one user in a ViewPager, with a tab strip above it that stays in
 * step with the pager. initData reads the user id and start page from the launching intent.
 * initView then builds the fragments and adapter before the indicator, because the indicator's
 * adapter reads mTitleList and is bound to the pager once the pager is filled. The titles depend
 * on whether the id matches the signed-in user, while both branches create the same two fragments.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseFragment;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.ui.adapter.ViewPagerAdapter;
import com.bririlio.live.ui.fragment.FollowListFragment;
import com.bririlio.live.ui.view.ColorFlipPagerTitleView;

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

public class FriendListActivity extends BaseActivity implements View.OnClickListener {

    private long uid;
    private int index;

    /**
     * Starts the screen for any user; index picks the page shown first, 0 for the first tab and 1
     * for the second.
     */
    public static void actionStart(Context context, long uid, int index) {
        Intent intent = new Intent(context, FriendListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Passes the signed-in user's uid, so initFragment takes its first branch and shows the
     * first-person titles.
     */
    public static void actionStart(Context context, int index) {
        actionStart(context, UserManager.getInstance().getUserInfo().getUid(), index);
    }

    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    View iv_back;
    private List<String> mTitleList;
    private List<BaseFragment> mFragments;
    private CommonNavigator mCommonNavigator;
    private ViewPagerAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras fall back to 0. A launch without a uid then compares 0 with the signed-in
        // uid and, unless that uid is 0, shows the third-person titles; index 0 opens the first
        // page.
        uid = getIntent().getLongExtra("uid", 0);
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initView() {
        super.initView();
        initFragment();
        initMagicIndicator();
        iv_back.setOnClickListener(this);
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        // Page order matches title order in both branches: the fragment given "0" sits under the
        // first title and the one given "1" under the second.
        if (uid == UserManager.getInstance().getUserInfo().getUid()) {
            mTitleList = CollectionUtils.newArrayList("关注我的", "我关注的");
            mFragments.add(FollowListFragment.newInstance(uid, "0"));
            mFragments.add(FollowListFragment.newInstance(uid, "1"));
        } else {
            mTitleList = CollectionUtils.newArrayList("关注他的", "他关注的");
            mFragments.add(FollowListFragment.newInstance(uid, "0"));
            mFragments.add(FollowListFragment.newInstance(uid, "1"));
        }

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index);
    }

    /**
     * 初始化标签指示器
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width rather than scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null title list, although initFragment sets it before this
                // adapter is created.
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
                        // The index used here is the tab's own position, captured by the anonymous
                        // class. It shadows the activity's start-page field of the same name.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30dp width set below instead of the
                // title's width; the dp sizes are converted to pixels for this context.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                // The line's start and end edges follow different interpolators, so the line
                // stretches and shrinks while the pager scrolls between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#024E7D"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // From here on the pager's scroll and selection events are forwarded to the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // The pager selected its start page before the binding, so the indicator is told here.
        mMagicIndicator.onPageSelected(index);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so any other id falls through and
        // is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
