/*
 * Shows a paged four-column grid of users linked to an article, with two tab views (sType 0 or 1)
 * choosing which list the presenter fetches, and lets the user follow one user or every loaded
 * user. initData reads articleId and title from the launch intent. initView then selects type 0,
 * builds the grid and sends the first request. The presenter answers through articleUserList,
 * which replaces the grid when page is 1 and appends otherwise, advancing page only when items
 * arrived. pageUsers mirrors the loaded users and is what the follow-all button sends; the two
 * follow callbacks update item status in the adapter data.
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
import com.bririlio.live.contract.PaperFocusContract;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.presenter.PaperFocusPresenter;
import com.bririlio.live.ui.adapter.PaperUserAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PaperDetailFocusActivity extends BaseActivity<PaperFocusPresenter> implements View.OnClickListener, PaperFocusContract.View {
    /**
     * One-based page number sent with each request; reset to 1 whenever the list restarts (tab
     * switch, refresh) and incremented in articleUserList only after a response that carried
     * items.
     */
    private int page = 1;

    private int pageSize = 20;

    /**
     * Copied from each response's isEnd and used only to switch load-more off once the server
     * reports no further pages.
     */
    private boolean end;

    private String articleId;

    /**
     * Either 0 or 1, set only through selectLayout and sent with every request so the response
     * matches the highlighted tab.
     */
    private int sType;

    private String title;

    /**
     * Every user loaded for the current tab, in load order; cleared when a first page arrives and
     * after a successful follow-all, and passed whole to the presenter's follow.
     */
    private List<UserBean> pageUsers = new ArrayList<>();

    private PaperUserAdapter mAdapter;

    ImageView iv_title_back;
    TextView tv_title_name;
    RecyclerView mRecyclerViewField;
    TextView tv_title;
    TextView iv_paperll;
    TextView iv_paperhq;
    SmartRefreshLayout mRefreshLayout;
    TextView tv_all_focus;

    /**
     * The extra keys "articleId" and "title" must match the ones initData reads back.
     */
    public static void startAction(Context context,String articleId, String title) {
        Intent intent = new Intent(context, PaperDetailFocusActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public PaperFocusPresenter createPresenter() {
        return new PaperFocusPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an intent both fields stay null, and requestPage then sends a null articleId.
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("articleId");
            title = intent.getStringExtra("title");
        }
    }

    /**
     * Any value other than 0 is treated as 1, and exactly one of the two tab views is left in the
     * selected state.
     */
    private void selectLayout(int i) {
        if (i == 0) {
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
        tv_title_name.setText("论文详情");
        iv_paperhq.setOnClickListener(this);
        iv_paperll.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);
        tv_all_focus.setOnClickListener(this);
        tv_title.setText(title);
        // This must run before requestPage so that the first request uses type 0. initRecy also
        // runs first so the adapter exists when the response arrives.
        selectLayout(0);
        initRecy();
        requestPage();
    }

    /**
     * Reads sType, page and pageSize at call time, so callers set those first; the result arrives
     * later through articleUserList.
     */
    private void requestPage() {
        getPresenter().articleUserList(articleId, sType, page, pageSize);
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
                // The position indexes the adapter's data list, the same list that followSuccess
                // and simpleFollowSuccess modify.
                UserBean home = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_audience_follow:
                        // A follow request is sent only while followStatus is 0; after
                        // simpleFollowSuccess sets it to 1, further taps send nothing.
                        if (home.getFollowStatus() == 0) {
                            getPresenter().simpleFollow(home, position);
                        }
                        break;
                    case R.id.iv_audience_head:
                        UserHomeActivity.actionStart(mActivity, home.getUid());
                        break;
                }
            }
        });
        // Pull-to-refresh starts disabled and is switched on in articleUserList once a later page
        // has loaded.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes the response take the first-page branch, which replaces the
                // grid instead of appending.
                page = 1;
                requestPage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is left as is because articleUserList already moved it past the last page
                // that returned items.
                requestPage();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paperdetailfocus;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_focus:
                // Sends every user in pageUsers; followSuccess empties that list, so a second
                // press before new data loads sends an empty list.
                getPresenter().follow( pageUsers);
                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_paperhq:
                // Tab switches reset page to 1 so the new type's list replaces the old one rather
                // than being appended to it.
                selectLayout(1);
                page = 1;
                requestPage();
                break;
            case R.id.iv_paperll:
                selectLayout(0);
                page = 1;
                requestPage();
                break;
        }
    }

    @Override
    public void articleUserList(HttpModelWrapper2<UserBean> wrapper) {
        // A response reaching a finishing activity, or a null one, changes nothing, not even page.
        if (isFinishing() || wrapper == null) {
            return;
        }
        end = wrapper.isEnd();
        // Example: the first page returns 20 users with isEnd false, so load-more is enabled, the
        // grid and pageUsers both hold those 20, and page becomes 2.
        if (page == 1) {
            mRefreshLayout.setEnableLoadMore(!end);
            mRefreshLayout.finishRefresh(200);
            // first page replaces the list, so drop users of the previous list
            pageUsers.clear();
            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                mAdapter.setNewData(wrapper.getList());
                pageUsers.addAll(wrapper.getList());
            } else {
                // An empty first page clears the adapter's list in place and shows an inflated
                // empty view with a no-users message.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_paper_empty, null);
                TextView tvContent = emptyView.findViewById(R.id.tv_content);
                tvContent.setText("暂时没有用户");
                mAdapter.setEmptyView(emptyView);
            }
        } else {
            // Any page after the first re-enables pull-to-refresh, closes the load-more animation
            // and enables load-more only while the server reports more data.
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadMore(200);
            mRefreshLayout.setEnableLoadMore(!end);
            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                mAdapter.addData(wrapper.getList());
                pageUsers.addAll(wrapper.getList());
                tv_all_focus.setText("全部关注");
            }
        }

        // Example: if page 2 returns no items, page stays 2 and the next load-more asks for page 2
        // again.
        if (CollectionUtils.isNotEmpty(wrapper.getList())) {
            page++;
        }
    }

    @Override
    public void followSuccess() {
        showToast("关注成功");
        // Every item in the adapter, not only those sent, is marked status 2, and pageUsers is
        // emptied.
        pageUsers.clear();
        List<UserBean> data = mAdapter.getData();
        for (UserBean userBean : data) {
            userBean.setFollowStatus(2);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void simpleFollowSuccess(int position) {
        showToast("关注成功");
        // A single follow marks only that item with status 1 and redraws just that cell.
        mAdapter.getData().get(position).setFollowStatus(1);
        mAdapter.notifyItemChanged(position);
    }
}
