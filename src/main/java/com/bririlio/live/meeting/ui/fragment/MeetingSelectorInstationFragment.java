/*
 * Lets the user pick meeting invitees from the paged following list, with users chosen earlier
 * filtered out. The arguments carry the earlier selection, a limit and a page type. initView
 * requests the first page, onLoadMore requests further pages, and getFollowingListSuccess merges
 * each answer into the adapter and advances page. Tapping a row toggles its isSelect flag, and
 * defaultCount tracks how many users count against maxnum. The finish button collects the flagged
 * rows and either just closes the activity or returns them as its result, depending on pageType.
 */
package com.bririlio.live.meeting.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.mvp.contract.MeetingSelectorUserContract;
import com.bririlio.live.meeting.mvp.presenter.MeetingSelectorUserPresenter;
import com.bririlio.live.meeting.ui.adapter.MeetingSelectorUserAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MeetingSelectorInstationFragment extends BaseLazyFragment<MeetingSelectorUserPresenter> implements MeetingSelectorUserContract.View, OnLoadMoreListener, View.OnClickListener {

    /**
     * Package-private so MeetingSelectorInstationFragment_ViewBinding, in the same package, can
     * assign them.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView tv_finish;

    private MeetingSelectorUserAdapter mAdapter;
    /**
     * Page to request next. getFollowingListSuccess increments it after each non-empty answer.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean end;
    private ArrayList<MeetingUserBean> defaultselectUsers = new ArrayList<>();
    /**
     * Upper bound for defaultCount; 9 when the argument is absent.
     */
    private int maxnum;
    /**
     * Starts at the size of the earlier selection, so those users count against maxnum even though
     * they are not shown in the list. For example, maxnum 9 with 3 earlier users allows 6 more
     * selections.
     */
    private int defaultCount = 0;
    // 0: finish without returning a result; otherwise the selected users are returned
    private int pageType = 0;

    public static MeetingSelectorInstationFragment getInstance(ArrayList<MeetingUserBean> selectUsers, int maxnum, int pageType) {
        MeetingSelectorInstationFragment fragment = new MeetingSelectorInstationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectUsers", selectUsers);
        bundle.putInt("pageType", pageType);
        bundle.putInt("maxnum",maxnum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            // Requires the "selectUsers" entry to be present, because defaultCount is taken from
            // its size.
            defaultselectUsers = bundle1.getParcelableArrayList("selectUsers");
            pageType = bundle1.getInt("pageType", 0);
            maxnum = bundle1.getInt("maxnum", 9);
            defaultCount = defaultselectUsers.size();
        }
    }

    @Override
    public MeetingSelectorUserPresenter createPresenter() {
        return new MeetingSelectorUserPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        // page already starts at 1, so this first request asks for page 1.
        getPresenter().getFollowingList(page);
        page = 1;
        tv_finish.setOnClickListener(this);
    }


    private void initRecyclerView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        mAdapter = new MeetingSelectorUserAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MeetingUserBean user = mAdapter.getItem(position);
                int vid = view.getId();
                switch (vid) {
                    case R.id.iv_user_sel:
                    case R.id.root_layout: {
                        // Selecting is refused once defaultCount has reached maxnum. Deselecting
                        // is always allowed and frees one slot. The toast shows maxnum - 1, for
                        // example 8 for the default of 9.
                        if (user.isSelect == false && defaultCount >= maxnum) {
                            showToast("最多邀请" + (maxnum - 1) + "人");
                            return;
                        } else {
                            if (user.isSelect == false) {
                                defaultCount++;
                            } else {
                                defaultCount--;
                            }
                        }
                        user.isSelect = !user.isSelect;
                        // Redraws every row after a single flag change.
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_meetingselector_in;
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
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Requests the current page. page is advanced only in getFollowingListSuccess.
        getPresenter().getFollowingList(page);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.tv_finish: {
                ArrayList<MeetingUserBean> nowSelectUsers = new ArrayList<>();
                List<MeetingUserBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        nowSelectUsers.add(list.get(i));
                    }
                }
                if (pageType ==0) {
                    getActivity().finish();
                } else {
                    if (nowSelectUsers.size() < 1) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("nowSelectUsers",nowSelectUsers);
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void getFollowingListSuccess(HttpModelWrapper2<MeetingUserBean> wrapper) {
        if (wrapper == null) return;
        // The server's end flag decides whether load-more stays enabled after this answer.
        end = wrapper.isEnd();
        // An empty page only updates load-more and stops both animations. page is not advanced, so
        // the next load-more asks for the same page again.
        if (CollectionUtils.isEmpty(wrapper.getList())) {
            mRefreshLayout.setEnableLoadMore(!end);
            mRefreshLayout.finishRefresh(100);
            mRefreshLayout.finishLoadMore(100);
            return;
        }
        if (CollectionUtils.isNotEmpty(wrapper.getList())) {
            // drop users that were already selected before opening this page
            for (int i = defaultselectUsers.size() - 1; i >= 0; i--) {
                for (int j = wrapper.getList().size() - 1; j >= 0; j--) {
                    MeetingUserBean user = wrapper.getList().get(j);
                    if (defaultselectUsers.get(i).uid == user.uid) {
                        wrapper.getList().remove(user);
                    }
                }
            }
        }
        page++;
        if (page == 1) {
            mAdapter.setNewData(wrapper.getList());
        } else {
            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                mAdapter.addData(wrapper.getList());
            }
        }
        if (end) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        // The loading indicators are closed 100 ms later, both on success and on failure.
        mRefreshLayout.finishRefresh(100);
        mRefreshLayout.finishLoadMore(100);
    }

    @Override
    public void getFollowingListFailed() {
        mRefreshLayout.finishRefresh(100);
        mRefreshLayout.finishLoadMore(100);
    }
}
