package com.bririlio.live.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.ScientistsContract;
import com.bririlio.live.entity.BannerEntity;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.event.UpdateUnReadNumEvent;
import com.bririlio.live.presenter.ScientistsPresenter;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MessageActivity;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.SearchActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.WebViewActivity;
import com.bririlio.live.ui.adapter.MainPageAdapter;
import com.bririlio.live.ui.adapter.ScientistViewHolder;
import com.bririlio.live.ui.view.ColorFlipPagerTitleView;
import com.bririlio.live.utils.MeetingClickDistributionManager;
import com.bririlio.live.utils.StatusBarUtil;
import com.bririlio.live.utils.Utils;
import com.bririlio.live.weights.IndicatorView;
import com.noober.background.view.BLTextView;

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

/**
 * Hosts the two scientist tabs under a clickable banner. Registers on EventBus in initData and
 * unregisters in onDestroy; the two calls must stay paired.
 */
public class ScientistsFragment extends BaseLazyFragment<ScientistsPresenter> implements ScientistsContract.View, View.OnClickListener {

    @BindView(R.id.rv_banner)
    ConvenientBanner<BannerEntity> rvBanner;
    @BindView(R.id.indicator_view)
    IndicatorView indicatorView;
    @BindView(R.id.scientists_viewpager)
    ViewPager scientistsViewpager;
    @BindView(R.id.scientists_indicator)
    MagicIndicator scientistsIndicator;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.rl_message)
    RelativeLayout mRlMessage;
    @BindView(R.id.tv_unread_count)
    BLTextView mTvUnreadCount;
    private MainPageAdapter pageAdapter;
    private CommonNavigator mCommonNavigator;
    private List<BannerEntity> mBannerList = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument Bundle, so getArguments() is never null.
     */
    public static ScientistsFragment getInstance() {
        ScientistsFragment fragment = new ScientistsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        getPresenter().loadScientistBanner();
    }

    @Override
    public ScientistsPresenter createPresenter() {
        return new ScientistsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scientists;
    }

    /**
     * Titles are matched to pages by index, so this order must follow the order of fragments added
     * in initView.
     */
    private String[] titile = new String[]{"推荐", "专辑分类"};

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        changeMessageNum();

        mRlMessage.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);

        ScientistsRecommendFragment recommendFragment = ScientistsRecommendFragment.getInstance();
        ScientistsAlbumFragment albumFragment = ScientistsAlbumFragment.getInstance();
        fragments.add(recommendFragment);
        fragments.add(albumFragment);
        pageAdapter = new MainPageAdapter(getActivity().getSupportFragmentManager(), fragments, titile);
        scientistsViewpager.setAdapter(pageAdapter);
        // A limit equal to the page count (2 here) keeps both tabs alive instead of rebuilding one
        // when the user swaps tabs.
        scientistsViewpager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();

        // Only page selection matters here; it moves the dot in indicatorView to the same index as
        // the banner page.
        rvBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setIndicatorPos(position);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        rvBanner.setPages(new CBViewHolderCreator() {
            @Override
            public ScientistViewHolder createHolder(View itemView) {
                // The click position indexes mBannerList, so that list must hold the same items,
                // in the same order, as the data given to rvBanner.
                return new ScientistViewHolder(getActivity(), itemView, position -> {
                    BannerEntity item = mBannerList.get(position);
                    // type 1 is a meeting, which is fetched through the presenter and comes back
                    // in jumpMeetingDetailsFromBanner. type 2 opens a paper using linkId as a
                    // string, 3 opens a user home, and 4 opens url after Utils.swapUrl. Any other
                    // type does nothing.
                    switch (item.type) {
                        case 1:
                            ((ScientistsPresenter) getPresenter()).getMeetingDetails(item.linkId, position);
                            break;
                        case 2:
                            PaperDetailActivity.startAction(mContext, String.valueOf(item.linkId));
                            break;
                        case 3:
                            UserHomeActivity.actionStart(mContext, item.linkId);
                            break;
                        case 4:
                            WebViewActivity.actionStart(mContext, item.title, Utils.swapUrl(item.url));
                            break;
                        default:
                            break;
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_scientist_banner;
            }
        });

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

    }

    /**
     * Runs on the main thread because it updates a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScientists(UpdateUnReadNumEvent event) {
        MainActivity.getInstance().refreshUnreadCount(mTvUnreadCount);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        changeMessageNum();
    }

    /**
     * Called from initView and each time the tab becomes visible again. This reapplies this page's
     * status bar mode and refreshes the unread badge whenever the user returns.
     */
    private void changeMessageNum() {
        StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);
        MainActivity.getInstance().refreshUnreadCount(mTvUnreadCount);
    }

    private void initMagicIndicator() {
        scientistsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array yields zero tabs instead of a NullPointerException.
                return titile == null ? 0 : titile.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titile[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the same position used by the ViewPager, so tapping a title
                        // selects the matching page.
                        scientistsViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 30dp line under the title whatever the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#024E7D"));
                return indicator;
            }
        });
        mCommonNavigator.setAdjustMode(false);
        scientistsIndicator.setNavigator(mCommonNavigator);
        // Keeps the indicator in step with page swipes; it needs the navigator attached first.
        ViewPagerHelper.bind(scientistsIndicator, scientistsViewpager);
    }


    @Override
    public void showScientistBanner(List<BannerEntity> bannerList) {
        // A null or empty result leaves the banner as it is.
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        mBannerList.addAll(bannerList);
        indicatorView.initIndicator(bannerList.size());
        rvBanner.setNewData(mBannerList);
    }

    @Override
    public void jumpMeetingDetailsFromBanner(MeetingBean bean, int position) {
        // The hosting activity must be a BaseActivity, or this cast throws ClassCastException.
        MeetingClickDistributionManager.with((BaseActivity) getActivity())
                .setMeetingData(bean, position)
                .setMeetingRoomListenenr(null)
                .checkExitRoomDialog();
    }


    @Override
    public void onClick(View v) {
        // Only the search and message views are registered with this listener; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.rl_message:
                ActivityUtils.startActivity(MessageActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
