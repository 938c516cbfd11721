/*
 * Shows the chat messages of a meeting room in a vertical list and receives new messages from the
 * host activity through addMessage. initView builds the list and its adapter, and until that has
 * run, incoming messages are dropped because the adapter is still null. Each appended message is
 * followed by a delayed scroll to the newest row. Refresh and load-more are both switched off, so
 * the list only grows through pushed messages.
 */
package com.bririlio.live.meeting.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.decoration.GridSpacingItemDecoration;
import com.bririlio.live.meeting.entity.MeetingMesageTextBean;
import com.bririlio.live.meeting.ui.MeetingRoomActivity;
import com.bririlio.live.meeting.ui.adapter.MeetingRoomChatAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixrotec.common.mvp.IPresent;

public class MeetingRoomChatFragment extends BaseLazyFragment implements OnLoadMoreListener, View.OnClickListener, MeetingRoomActivity.ToChatFragmentListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private MeetingRoomChatAdapter mAdapter;
    private int page = 1;
    private int pageSize = 20;
    private boolean end;

    /**
     * Attaches an empty argument bundle, so getArguments() in initData returns a non-null bundle.
     */
    public static MeetingRoomChatFragment getInstance() {
        MeetingRoomChatFragment fragment = new MeetingRoomChatFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle bundle1 = getArguments();
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Both gestures are disabled here. The load-more listener is registered but only fires if
        // load-more is enabled elsewhere.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The spacing argument is dp2px(0), which is 0 px.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(0), false));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Declares that the list's own size does not depend on its content, so inserting a message
        // does not trigger a full relayout of the RecyclerView.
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


        // Inflated once and handed to the adapter, which shows it while there are no messages.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
        TextView textView = emptyView.findViewById(R.id.tv_content);
        textView.setText("暂时没有聊天记录");
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        imageView.setImageResource(R.drawable.bg_empty_msg);
        mAdapter.setEmptyView(emptyView);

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
    public void onClick(View v) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }


    @Override
    public void addMessage(MeetingMesageTextBean msg) {
        if (mAdapter == null) return;
        mAdapter.addData(msg);
        // The scroll is posted 300 ms later so the inserted row has been laid out first. The
        // position is read when the runnable runs, so messages added during the delay are
        // included; with 5 items it scrolls to index 4.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        },300);
    }
}
