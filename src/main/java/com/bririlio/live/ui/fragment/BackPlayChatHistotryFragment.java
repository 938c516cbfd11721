/*
 * Shows a meeting's chat message history as a vertical list that loads page by page. initView sets
 * up the list with pull-to-refresh and load-more both off, then asks BackPlayPresenter for the
 * first page using the meetingId that initData read from the arguments. The presenter answers
 * through getListSuccess, which fills or appends to the adapter and advances page. The footer's
 * load-more gesture calls onLoadMore, which requests the next page through the same presenter
 * call. page and end are the state shared between each request and its callback.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.BackPlayContract;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.meeting.entity.MeetingMesageTextBean;
import com.bririlio.live.meeting.ui.adapter.MeetingRoomChatAdapter;
import com.bririlio.live.presenter.BackPlayPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * desc   : 直播间聊天列表
 */
public class BackPlayChatHistotryFragment extends BaseLazyFragment<BackPlayPresenter> implements BackPlayContract.View, OnLoadMoreListener, View.OnClickListener {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    /**
     * 1-based page number sent with the next request; it only advances after a response that holds
     * at least one message.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean end;
    private MeetingRoomChatAdapter mAdapter;
    private String meetingId;

    /**
     * Stores meetingId in the fragment arguments so initData can read it back whenever the
     * fragment is created or recreated.
     */
    public static BackPlayChatHistotryFragment getInstance(String meetingId) {
        BackPlayChatHistotryFragment listFragment = new BackPlayChatHistotryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetingId", meetingId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meetingroom_chat;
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
            // A missing key yields an empty string rather than null; if the fragment has no
            // arguments at all, meetingId stays null.
            meetingId = arguments.getString("meetingId", "");
        }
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
        // Load-more stays off until the first page arrives, so the gesture cannot fire a second
        // request for page 1 while the first is still pending.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mAdapter = new MeetingRoomChatAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestPage();
    }

    /**
     * Always requests the current page. page is changed only in getListSuccess, so two calls
     * before a response both ask for the same page.
     */
    private void requestPage() {
        getPresenter().getMeetingMsgList(meetingId, page, pageSize);
    }

    @Override
    public void getListSuccess(HttpModelWrapper2<MeetingMesageTextBean> mCooperateBeans) {
        // Drops the response when the host activity is finishing, so no views are touched during
        // teardown.
        if (getActivity().isFinishing()) return;
        if (mCooperateBeans != null) {
            end = mCooperateBeans.isEnd();
            if (page == 1) {
                mRefreshLayout.setEnableLoadMore(true);
                // end comes from the response; when it is true, the footer is marked as having no
                // more data.
                mRefreshLayout.setNoMoreData(end);
                mRefreshLayout.finishRefresh(200);
                if (CollectionUtils.isNotEmpty(mCooperateBeans.getList())) {
                    mAdapter.setNewData(mCooperateBeans.getList());
                } else {
                    // An empty first page swaps in a placeholder view and turns load-more back
                    // off, so the list cannot page past nothing.
                    View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                    ((TextView)mEmptyView.findViewById(R.id.tv_content)).setText("还没有人留下评论");
                    ((ImageView)mEmptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.bg_empty_msg);
                    mAdapter.setEmptyView(mEmptyView);
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                mRefreshLayout.setEnableRefresh(false);
                // Later pages close the load-more animation after 200 ms and append their results;
                // an empty later page adds nothing.
                mRefreshLayout.finishLoadMore(200);
                mRefreshLayout.setNoMoreData(end);
                if (CollectionUtils.isNotEmpty(mCooperateBeans.getList())) {
                    mAdapter.addData(mCooperateBeans.getList());
                }
            }
            // Example: the first response holds 20 messages with end false, so page becomes 2 and
            // the next onLoadMore asks for page 2. If that page comes back empty, page stays 2 and
            // another load-more repeats the same request.
            if (CollectionUtils.isNotEmpty(mCooperateBeans.getList())) {
                page++;
            }
        }
    }


    @Override
    public void onClick(View view) {
    }

}
