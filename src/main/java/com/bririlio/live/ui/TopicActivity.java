/*
 * Shows one tag's topic page: a header grid of up to four related users, each of whom can be
 * followed or opened, and two tabbed fragments built from the same tag. The tag arrives as a
 * serializable intent extra read in initData. initData must run before initView, because initView
 * reads the tag's value and id to fill the title and to ask the presenter for users, page 1 with
 * size 4. The presenter answers through the TopicContract.View callbacks: userList fills or
 * empties the header, and the follow callbacks rewrite follow status on the adapter's own rows and
 * redraw them.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.contract.TopicContract;
import com.bririlio.live.entity.TagBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.presenter.TopicPresenter;
import com.bririlio.live.ui.adapter.MainPageAdapter;
import com.bririlio.live.ui.adapter.PaperUserAdapter;
import com.bririlio.live.ui.fragment.TopicPaperItemListFragment;
import com.bririlio.live.ui.fragment.TopicRecommendFragment;
import com.bririlio.live.utils.IndicatorLineUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity<TopicPresenter> implements View.OnClickListener, TopicContract.View {


    /**
     * Tab titles, in the same order as the fragments added in initfragment; MainPageAdapter
     * receives both arrays together.
     */
    String[] titile = {"视频", "论文"};
    TabLayout mainTablayout;
    ViewPager mainViewpager;
    List<Fragment> fragments;
    ImageView iv_title_back;
    MainPageAdapter pageAdapter;
    RecyclerView recyclerViewHead;
    TextView tv_tagname;
    TextView tv_topic_more;
    RelativeLayout rel_users;
    TextView tv_title_name;
    private PaperUserAdapter mAdapter;
    private TagBean tagBean;

    /**
     * Stores the tag under the key "tagBean", the same key initData reads back.
     */
    public static void start(Context context, TagBean tagBean) {
        Intent starter = new Intent(context, TopicActivity.class);
        starter.putExtra("tagBean", tagBean);
        context.startActivity(starter);
    }

    @Override
    public TopicPresenter createPresenter() {
        return new TopicPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast relies on the extra having been put as a TagBean, as start does.
            tagBean = (TagBean) intent.getSerializableExtra("tagBean");
        }
    }


    @Override
    public void initView() {
        super.initView();
        tv_title_name.setText("");
        initRecy();
        initfragment();
        iv_title_back.setOnClickListener(this);
        tv_topic_more.setOnClickListener(this);

        tv_tagname.setText("#" + tagBean.value);
        // Requests page 1 with four items, matching the four-column header grid.
        getPresenter().getTopicList(tagBean.tagId, tagBean.type, 1, 4);
    }

    private void initfragment() {
        fragments = new ArrayList<>();
        // Both fragments get the same tag, so the two tabs show content for one topic.
        TopicRecommendFragment topicRecommendFragment = TopicRecommendFragment.getInstance(tagBean);
        TopicPaperItemListFragment topicPaperItemListFragment = TopicPaperItemListFragment.getInstance(tagBean);
        fragments.clear();
        fragments.add(topicRecommendFragment);
        fragments.add(topicPaperItemListFragment);
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments, titile);
        mainViewpager.setAdapter(pageAdapter);
        mainTablayout.setupWithViewPager(mainViewpager);
        // Keeps the tab indicator in step with pager swipes.
        mainViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTablayout));
        // With two pages, a limit of 2 keeps both fragments alive while the other tab is shown, so
        // switching tabs does not recreate them.
        mainViewpager.setOffscreenPageLimit(2);
        // Posted so the indicator is set after the pending layout pass, once the tabs have been
        // created.
        mainTablayout.post(() -> IndicatorLineUtil.setIndicator(mainTablayout, 60, 60));
    }

    private void initRecy() {
        // Four columns fit the header's users in a single row.
        recyclerViewHead.setLayoutManager(new GridLayoutManager(recyclerViewHead.getContext(), 4));
        // The header grid does not scroll on its own; it moves with the surrounding page.
        recyclerViewHead.setNestedScrollingEnabled(false);
        recyclerViewHead.setHasFixedSize(true);
        recyclerViewHead.setFocusable(false);
        mAdapter = new PaperUserAdapter();
        mAdapter.bindToRecyclerView(recyclerViewHead);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, the same list the follow
                // callbacks update later.
                UserBean userBean = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_audience_follow:
                        // Only status 0 sends a follow request; taps on rows with any other status
                        // do nothing. The position is passed along so simpleFollowSuccess can
                        // redraw just that row.
                        if (userBean.getFollowStatus() == 0) {
                            getPresenter().simpleFollow(userBean, position);
                        }
                        break;
                    case R.id.iv_audience_head:
                        UserHomeActivity.actionStart(mActivity, userBean.getUid());
                        break;
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_topic_more:
                // Nothing is opened when no tag came with the intent.
                if (tagBean == null) {
                    return;
                }
                TopicUsersFocusActivity.start(this, tagBean);
                break;
        }
    }

    @Override
    public void userList(HttpModelWrapper2<UserBean> mModel) {
        // A reply can arrive while the activity is closing; views are left untouched in that case.
        if (isFinishing()) {
            return;
        }
        if (mModel == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(mModel.getList())) {
            List<UserBean> beanList = mModel.getList();
            // show at most four users in the header
            if (beanList.size() > 4) {
                // Copying the subList gives the adapter its own list rather than a view of the
                // response list. For example, seven users keep only indices 0 to 3.
                beanList = new ArrayList<>(beanList.subList(0, 4));
            }
            mAdapter.setNewData(beanList);
            // The more link is shown only when there are users to list.
            tv_topic_more.setVisibility(View.VISIBLE);
        } else {
            // Inflated without a parent; only the text is shown, because the icon is hidden below.
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_paper_empty, null);
            TextView tv_content = inflate.findViewById(R.id.tv_content);
            tv_content.setText("暂无相关人物");
            ImageView iv_empty = inflate.findViewById(R.id.iv_empty);
            iv_empty.setVisibility(View.GONE);
            mAdapter.setEmptyView(inflate);
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            tv_topic_more.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void followSuccess() {
        // After a bulk follow, every header row gets status 2, which differs from the 1 set by a
        // single follow; either way the row stops sending follow requests.
        for (UserBean userBean : mAdapter.getData()) {
            userBean.setFollowStatus(2);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void simpleFollowSuccess(int position) {
        // Status 1 marks this row as followed, so further taps on its follow icon are ignored.
        mAdapter.getData().get(position).setFollowStatus(1);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic;
    }
}
