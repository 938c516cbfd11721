/*
 * Lists videos related to a meeting page by page, and opens playback when a row is tapped.
 * initView configures the list with refresh and load-more off and requests page 1 through
 * BackPlayPresenter.getMeetingRelatedList. The presenter replies via getMeetingListSuccess, which
 * fills or extends the adapter. onLoadMore requests the next page, and page plus end carry the
 * paging state between request and callback. Unlike the chat history list, here the end flag
 * switches load-more off instead of marking the footer as having no more data.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.BackPlayContract;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.presenter.BackPlayPresenter;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.adapter.BackPlayRecommendAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * desc   : 推荐视频
 */
public class BackPlayRecommendFragment extends BaseLazyFragment<BackPlayPresenter> implements OnLoadMoreListener, BackPlayContract.View, View.OnClickListener {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private int page = 1;
    private int pageSize = 20;
    private boolean end;
    private BackPlayRecommendAdapter mAdapter;
    String meetingId;
    UserInfo mUserInfo;

    public static BackPlayRecommendFragment getInstance(String meetingId) {
        BackPlayRecommendFragment listFragment = new BackPlayRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetingId", meetingId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting_backplayrecommend;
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
            // Unlike getString with a default, this leaves meetingId null when the key is missing.
            meetingId = arguments.getString("meetingId");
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
        requestPage();
    }

    private void initRecyclerView() {
        mRefreshLayout.setEnableRefresh(false);
        // Kept off until the first response decides whether paging makes sense.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mAdapter = new BackPlayRecommendAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list, so the bean is the one
                // rendered in the tapped row.
                MeetingBean bean = mAdapter.getData().get(position);
                // Passes the bean's play URL, its content, its id converted to text and its
                // userBrief list on to PlaybackActivity.
                PlaybackActivity.start(getActivity(), bean.playUrl, bean.content, String.valueOf(bean.id), (ArrayList) bean.userBrief);
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestPage();
    }

    /**
     * Uses the current page; page advances only in getMeetingListSuccess.
     */
    private void requestPage() {
        getPresenter().getMeetingRelatedList(meetingId, page, pageSize);
    }

    @Override
    public void getMeetingListSuccess(HttpModelWrapper2<MeetingBean> mCooperateBeans) {
        // Ignores the reply once the activity is finishing.
        if (getActivity().isFinishing()) return;
        if (mCooperateBeans != null) {
            end = mCooperateBeans.isEnd();
            // On the first response, load-more is switched on and the list is replaced. If nothing
            // came back, a placeholder is shown and load-more is turned off.
            if (page == 1) {
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh(200);
                if (CollectionUtils.isNotEmpty(mCooperateBeans.getList())) {
                    mAdapter.setNewData(mCooperateBeans.getList());
                } else {
                    View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                    ((TextView)mEmptyView.findViewById(R.id.tv_content)).setText("暂时没有相关视频");
                    mAdapter.setEmptyView(mEmptyView);
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                mRefreshLayout.setEnableRefresh(false);
                // finishLoadMore(200) ends the footer animation after 200 ms, whether or not any
                // rows are added.
                mRefreshLayout.finishLoadMore(200);
                if (CollectionUtils.isNotEmpty(mCooperateBeans.getList())) {
                    mAdapter.addData(mCooperateBeans.getList());
                }
            }
            // This runs after the page handling above, so end overrides any earlier enable. A
            // first page of 20 videos with end true leaves load-more off.
            if (end) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            // Example: page 1 returns 20 videos with end false, so page becomes 2. An empty reply
            // leaves page unchanged, so the next load-more repeats the same request.
            if (CollectionUtils.isNotEmpty(mCooperateBeans.getList())) {
                page++;
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

}
