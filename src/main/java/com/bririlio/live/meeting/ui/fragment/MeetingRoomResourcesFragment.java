/*
 * Shows the reference materials of one meeting as a vertical list. The meeting id travels through
 * the argument bundle created by getInstance, is read in initData, and is sent to
 * ResourcesFragmentPresenter from initView right after the list is built. The presenter answers in
 * getDataSuccess. A non-empty answer replaces the list contents, and an empty one installs a
 * placeholder view instead.
 */
package com.bririlio.live.meeting.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.decoration.GridSpacingItemDecoration;
import com.bririlio.live.meeting.entity.MeetingResourceBean;
import com.bririlio.live.meeting.mvp.contract.ResourcesFragmentContract;
import com.bririlio.live.meeting.mvp.presenter.ResourcesFragmentPresenter;
import com.bririlio.live.meeting.ui.adapter.MeetingRoomResourcesAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MeetingRoomResourcesFragment extends BaseLazyFragment<ResourcesFragmentPresenter> implements View.OnClickListener, ResourcesFragmentContract.View {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private MeetingRoomResourcesAdapter mAdapter;
    private int page = 1;
    private int pageSize = 20;
    private boolean end;
    private String meetingId;//会议id

    /**
     * Stores meetingId under the "meetingId" key that initData reads back.
     */
    public static MeetingRoomResourcesFragment getInstance(String meetingId) {
        MeetingRoomResourcesFragment fragment = new MeetingRoomResourcesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetingId", meetingId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle bundle1 = getArguments();
        // Without arguments meetingId stays null. A bundle lacking the key yields "" instead.
        if (bundle1 != null) {
            meetingId =  bundle1.getString("meetingId", "");
        }
    }

    @Override
    public ResourcesFragmentPresenter createPresenter() {
        return new ResourcesFragmentPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        // The request is made after initRecyclerView, so the adapter is in place before any result
        // can be shown.
        getPresenter().getDataList(meetingId);
    }

    private void initRecyclerView() {
        // Both pull gestures are off, and getDataList is called only from initView.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(0), false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        mAdapter = new MeetingRoomResourcesAdapter();
        // Item child clicks and long clicks are registered but take no action. The long-click
        // handler returns false, so the press is not consumed.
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
    public int getLayoutId() {
        return R.layout.fragment_meetingroom_resources;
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
    public void getDataSuccess(List<MeetingResourceBean> list) {
        if (mAdapter != null) {
            if (CollectionUtils.isNotEmpty(list)) {
                mAdapter.setNewData(list);
            } else {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                TextView textView = emptyView.findViewById(R.id.tv_content);
                textView.setText("还没有相关参考资料");
                ImageView imageView = emptyView.findViewById(R.id.iv_empty);
                imageView.setImageResource(R.drawable.bg_empty_msg);
                mAdapter.setEmptyView(emptyView);
            }
        }
    }
}
