/*
 * Lists guest users passed in by the caller, and lets the viewer open a guest's home page or
 * follow and unfollow that guest. The guests arrive in the arguments as a parcelable list and are
 * shown at once. If there are any, they are sent to BackPlayPresenter.getUserInfoList, whose reply
 * in getUserInfoListSuccess replaces the rows. Follow taps call the presenter, and followSuccess
 * or unfollowSuccess update the matching row through refreshUI. There is no paging, so load-more
 * stays disabled.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.BackPlayContract;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.presenter.BackPlayPresenter;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.adapter.BackPlayUsersAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 嘉宾
 */
public class BackPlayUsersFragment extends BaseLazyFragment<BackPlayPresenter> implements OnLoadMoreListener, BackPlayContract.View, View.OnClickListener {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    /**
     * The current guest list, filled from the arguments and later replaced by the presenter's
     * reply.
     */
    List<UserBean> userBeans = new ArrayList<>();
    private int page = 1;
    private int pageSize = 20;
    private boolean end;
    private BackPlayUsersAdapter mAdapter;
    UserInfo mUserInfo;

    public static BackPlayUsersFragment getInstance(ArrayList<UserBean> list) {
        BackPlayUsersFragment listFragment = new BackPlayUsersFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("userBeans", list);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting_backplayusers;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Cleared first so that a repeated initData does not duplicate guests.
            userBeans.clear();
            userBeans.addAll(arguments.getParcelableArrayList("userBeans"));
        }
        mUserInfo = UserManager.getInstance().getUserInfo();
    }

    @Override
    public BackPlayPresenter createPresenter() {
        return new BackPlayPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        if (CollectionUtils.isNotEmpty(userBeans)) {
            getPresenter().getUserInfoList(userBeans);
        }
    }

    private void initRecyclerView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mAdapter = new BackPlayUsersAdapter(2);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Rows show the argument list immediately, before the presenter has replied.
        mAdapter.setNewData(userBeans);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean item = mAdapter.getItem(position);
                switch (view.getId()){
                    // Tapping the row opens that user's home page using the uid.
                    case R.id.item_layout:
                        UserHomeActivity.actionStart(mContext, item.getUid());
                        break;
                    case R.id.tv_follow:
                        // A followStatus of 0 sends follow and any other value sends unfollow; the
                        // success callbacks below keep the stored status in step.
                        if (item.getFollowStatus() == 0) {
                            getPresenter().follow(item.getUid());
                        } else {
                            getPresenter().unfollow(item.getUid());
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void getUserInfoListSuccess(List<UserBean> bean) {
        // userBeans is refreshed even on an empty reply, but the adapter is only given non-empty
        // data.
        userBeans.clear();
        userBeans.addAll(bean);
        if (CollectionUtils.isNotEmpty(bean)) {
            mAdapter.setNewData(bean);
        }
    }

    @Override
    public void followSuccess(long uid, int followType) {
        refreshUI(uid, followType);
    }

    @Override
    public void unfollowSuccess(long uid) {
        // Unfollow resets the status to 0, so the next tap on the button sends follow again.
        refreshUI(uid, 0);
    }

    /**
     * Example: following uid 42 with followType 1 finds the first row whose uid is 42, sets its
     * status to 1 and redraws only that row. A uid that is not in the list changes nothing.
     */
    private void refreshUI(long uid, int followType) {
        if (!CollectionUtils.isEmpty(mAdapter.getData())) {
            // Stops at the first match, so a uid listed twice updates only its first row.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                UserBean userBean = mAdapter.getData().get(i);
                if (userBean.getUid() == uid) {
                    userBean.setFollowStatus(followType);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

}
