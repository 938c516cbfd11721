/*
 * Lists the users tied to one tag in a paged four-column grid, with a follow action per user, a
 * follow-all button and two selector tabs. initView reads the tag that initData took from the
 * intent, selects the first tab and asks the presenter for page 1. Later pages come from the
 * refresh layout's load-more callback. Every request goes through requestPage with the shared page
 * counter, and userList answers each one, replacing the grid when page is 1 and appending
 * otherwise. pageUsers collects the users received since the last page-1 load or bulk follow, and
 * the follow-all button sends that list.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.bririlio.live.ui.adapter.PaperUserAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TopicUsersFocusActivity extends BaseActivity<TopicPresenter> implements View.OnClickListener, TopicContract.View {
    ImageView iv_title_back;
    RecyclerView mRecyclerViewField;
    SmartRefreshLayout mRefreshLayout;
    TextView tv_title_name;
    private TagBean tagBean;
    private int sType;
    private PaperUserAdapter mAdapter;
    /**
     * The last isEnd flag from a reply; while it is true, load more stays disabled.
     */
    private boolean end;
    /**
     * The next page to request, counting from 1; it advances only after a reply that contains
     * users.
     */
    private int page = 1;
    private int pageSize = 20;
    TextView tv_title;
    TextView iv_paperll, iv_paperhq, tv_all_focus;
    /**
     * Users received since the last successful bulk follow or page-1 load, across all pages; tv_all_focus sends
     * this list.
     */
    private List<UserBean> pageUsers = new ArrayList<>();
    public static void start(Context context, TagBean tagBean) {
        Intent starter = new Intent(context, TopicUsersFocusActivity.class);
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
            tagBean = (TagBean) intent.getSerializableExtra("tagBean");
        }
    }

    /**
     * Any type other than 0 selects the second tab, so exactly one of the two tabs is selected at
     * a time.
     */
    private void selectLayout(int type) {
        if (type == 0) {
            sType = 0;
            iv_paperll.setSelected(true);
            iv_paperhq.setSelected(false);
        } else {
            sType = 1;
            iv_paperll.setSelected(false);
            iv_paperhq.setSelected(true);
        }
    }

    @Override
    public void initView() {
        super.initView();
        tv_title_name.setText("");
        tv_title.setText("#" + tagBean.value);
        iv_paperhq.setOnClickListener(this);
        iv_paperll.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);
        tv_all_focus.setOnClickListener(this);
        // The tab is selected before the first request is sent.
        selectLayout(0);
        initRecy();
        requestPage();

    }


    private void requestPage() {
        // Sends the current page without changing it; userList advances page once results arrive,
        // so two calls made before a reply ask for the same page.
        getPresenter().getTopicList(tagBean.tagId, tagBean.type, page, pageSize);
    }

    private void initRecy() {
        mRecyclerViewField.setLayoutManager(new GridLayoutManager(mRecyclerViewField.getContext(), 4));
        mRecyclerViewField.setNestedScrollingEnabled(false);
        mRecyclerViewField.setHasFixedSize(true);
        mRecyclerViewField.setFocusable(false);
        mAdapter = new PaperUserAdapter();
        mAdapter.bindToRecyclerView(mRecyclerViewField);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean userBean = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_audience_follow:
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

        // Pull-to-refresh starts off; the first load-more reply turns it on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply take the replace branch of userList.
                page = 1;
                requestPage();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_paperhq:
                selectLayout(1);
                // Resetting to 1 makes the reply replace the grid instead of appending to it.
                page = 1;
                requestPage();
                break;
            case R.id.iv_paperll:
                selectLayout(0);
                page = 1;
                requestPage();
                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_all_focus:
                // Sends the accumulated pageUsers list; followSuccess clears it afterwards.
                getPresenter().follow(pageUsers);
                break;

        }
    }

    @Override
    public void userList(HttpModelWrapper2<UserBean> mModel) {
        if (isFinishing()) {
            return;
        }
        if (mModel == null) {
            return;
        }
        end = mModel.isEnd();
        // A reply counts as a first page when page is still 1, which is true after initView, a tab
        // switch or a refresh.
        if (page == 1) {
            mRefreshLayout.setEnableLoadMore(!end);
            // Ends the refresh animation after a 200 ms delay.
            mRefreshLayout.finishRefresh(200);
            // Cleared first, so pageUsers holds only the users from the new first page.
            pageUsers.clear();
            if (CollectionUtils.isNotEmpty(mModel.getList())) {
                mAdapter.setNewData(mModel.getList());
                pageUsers.addAll(mModel.getList());
                // Counts the status-0 users in this reply only; a count of zero switches the
                // button to the already-followed label, and any other count shows the follow-all
                // label.
                int followCount = 0;
                for (int i = 0; i < mModel.getList().size(); i++) {
                    UserBean userBean = mModel.getList().get(i);
                    if (userBean.getFollowStatus() == 0) {
                        followCount++;
                    }
                }
                if (followCount == 0) {
                    tv_all_focus.setText("已关注");
                } else {
                    tv_all_focus.setText("一键关注");
                }
            } else {
                // The old rows are removed in place and redrawn before the empty view is attached,
                // so stale users do not stay on screen.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                View inflate = LayoutInflater.from(this).inflate(R.layout.layout_paper_empty, null);
                TextView tv_content = inflate.findViewById(R.id.tv_content);
                tv_content.setText("暂时没有用户");
                mAdapter.setEmptyView(inflate);
            }
        } else {
            // The first load-more reply enables pull-to-refresh.
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadMore(200);
            mRefreshLayout.setEnableLoadMore(!end);
            if (CollectionUtils.isNotEmpty(mModel.getList())) {
                mAdapter.addData(mModel.getList());
                pageUsers.addAll(mModel.getList());
                int followCount = 0;
                for (int i = 0; i < mModel.getList().size(); i++) {
                    UserBean userBean = mModel.getList().get(i);
                    if (userBean.getFollowStatus() == 0) {
                        followCount++;
                    }
                }
                // Only this page's users decide the label, so a later page can change the text
                // that an earlier page set.
                if (followCount == 0) {
                    tv_all_focus.setText("已关注");
                } else {
                    tv_all_focus.setText("一键关注");
                }
            }

        }

        // Example: page 1 returns 20 users with end false, so load more is enabled and page
        // becomes 2; page 2 returns 5 users with end true, so they are appended, load more is
        // turned off and page becomes 3. An empty reply leaves page unchanged.
        if (CollectionUtils.isNotEmpty(mModel.getList())) {
            page++;
        }
    }

    @Override
    public void followSuccess() {
        // Emptied so the next bulk follow sends only users received after this one.
        pageUsers.clear();
        for (UserBean userBean : mAdapter.getData()) {
            // Every listed row gets status 2, so all follow icons stop sending requests.
            userBean.setFollowStatus(2);
        }
        mAdapter.notifyDataSetChanged();
        tv_all_focus.setText("已关注");
    }

    @Override
    public void simpleFollowSuccess(int position) {
        // Status 1 marks the row as followed, so its follow icon ignores further taps.
        mAdapter.getData().get(position).setFollowStatus(1);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topicusers;
    }
}
