/*
 * Shows one user's follow list in a pull-to-refresh, paged RecyclerView and lets the viewer follow
 * or unfollow people from it. The uid and type arguments come from newInstance. initData reads
 * them and compares uid with the signed-in user to pick the adapter's showMode. Every page load
 * goes through list, which asks FollowListPresenter for a page. followListSuccess and
 * followListFail take the outcome of a load, while followSuccess and unfollowSuccess update the
 * matching row in place.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseFragment;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.presenter.FollowListPresenter;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.adapter.FollowListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends BaseFragment<FollowListPresenter> implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    /**
     * uid is whose list is shown. type is passed to the presenter and also picks the empty-state
     * text: "0" gives the no-followers hint, and any other value gives the not-following-anyone
     * hint.
     */
    private long uid;
    private String type;
    private List<UserBean> mDataList;
    private FollowListAdapter mAdapter;
    /**
     * page holds the last page the server reported, not the last one requested. end mirrors the
     * server's end flag.
     */
    private int page = 1;
    private int limit = 20;
    private boolean end;
    /**
     * 1 when uid is the signed-in user, otherwise 2. The value is passed to FollowListAdapter.
     */
    private int showMode = 1;

    public FollowListFragment() {
    }

    public static FollowListFragment newInstance(long uid, String type) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FollowListPresenter createPresenter() {
        return new FollowListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The arguments come from newInstance. getLong returns 0 if "uid" is absent.
        uid = arguments.getLong("uid");
        type = arguments.getString("type");
        showMode = (uid == UserManager.getInstance().getUserInfo().getUid() ? 1 : 2);
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mDataList = new ArrayList<>();
        mAdapter = new FollowListAdapter(showMode);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // A click on the row body opens that user's home page. A click on the follow button sends
        // follow when the status is 0 and unfollow for any other status.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean bean = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_layout:
                        UserHomeActivity.actionStart(mContext, bean.getUid());
                        break;
                    case R.id.tv_follow:
                        if (bean.getFollowStatus() == 0) {
                            getPresenter().follow(bean.getUid());
                        } else {
                            getPresenter().unfollow(bean.getUid());
                        }
                        break;
                }
            }
        });

        // The first page loads as soon as the list is set up.
        list(1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is requested without touching the counter. followListSuccess then sets it
        // to the page the server reports.
        list(page + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        list(1);
    }

    /**
     * The parameter shadows the page field, so requesting a page never changes the counter by
     * itself.
     */
    private void list(int page) {
        getPresenter().list(uid, type, page, limit);
    }

    /**
     * Page 1 replaces the adapter's data, so a refresh drops everything loaded before. Later pages
     * are appended only if they hold items. Load more is switched off once the server reports the
     * end. For example, after page 3 arrives with isEnd true, page becomes 3 and pulling up no
     * longer loads anything. Both indicators are stopped because this one method serves both
     * refresh and load more.
     */
    public void followListSuccess(HttpModelWrapper2<UserBean> wrapper) {
        end = wrapper.isEnd();
        page = wrapper.getCurrentPage();
        if (page == 1) {
            mAdapter.setNewData(wrapper.getList());
        } else if (CollectionUtils.isNotEmpty(wrapper.getList())) {
            mAdapter.addData(wrapper.getList());
        }

        if (end) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        mRefreshLayout.finishRefresh(200);
        mRefreshLayout.finishLoadMore(200);

        // The empty view is built only when no rows remain after this update. Its hint depends on
        // whether the list is the viewer's own and on type.
        if (CollectionUtils.isEmpty(mAdapter.getData())) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty, null);
            ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
            ivEmpty.setImageResource(R.drawable.ic_empty_friend);
            mAdapter.setEmptyView(emptyView);

            TextView tvHint = emptyView.findViewById(R.id.tv_content);
            boolean isMine = uid == UserManager.getInstance().getUserInfo().getUid();
            if (TextUtils.equals(type, "0")) {
                tvHint.setText(isMine ? "还没有任何人关注您" : "还没有任何人关注他");
            } else {
                tvHint.setText(isMine ? "您还没有关注任何人" : "他还没有关注任何人");
            }
        }
    }

    /**
     * A failed load keeps the data and page as they were and only stops the indicators, so the
     * next load more asks for the same page again.
     */
    public void followListFail() {
        mRefreshLayout.finishRefresh(200);
        mRefreshLayout.finishLoadMore(200);
    }

    public void followSuccess(long uid, int status) {
        refreshUI(uid, status);
    }

    /**
     * Unfollowing sets the row's status to 0, the value the follow button treats as not followed.
     */
    public void unfollowSuccess(long uid) {
        refreshUI(uid, 0);
    }

    /**
     * Scans the adapter's rows for the first one with this uid, sets its status and redraws only
     * that row. A uid that is not in the list changes nothing.
     */
    private void refreshUI(long uid, int status) {
        if (!CollectionUtils.isEmpty(mAdapter.getData())) {
            int index = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                UserBean bean = mAdapter.getData().get(i);
                if (bean.getUid() == uid) {
                    index = i;
                    bean.setFollowStatus(status);
                    mAdapter.notifyItemChanged(index);
                    return;
                }
            }
        }
    }

}
