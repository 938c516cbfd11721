/*
 * Shows a meeting's reference materials as a single list with no paging. initData reads meetingId
 * from the arguments. initView builds the list with refresh and load-more disabled and asks
 * ResourcesFragmentPresenter.getDataList for all the data at once. The presenter delivers the
 * result to getDataSuccess, which either fills the adapter or shows a placeholder; this class
 * makes no further request.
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
import com.bririlio.live.meeting.entity.MeetingResourceBean;
import com.bririlio.live.meeting.mvp.contract.ResourcesFragmentContract;
import com.bririlio.live.meeting.mvp.presenter.ResourcesFragmentPresenter;
import com.bririlio.live.meeting.ui.adapter.MeetingRoomResourcesAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * desc   : 参考资料
 */
public class BackPlayResourcesFragment extends BaseLazyFragment<ResourcesFragmentPresenter> implements View.OnClickListener, ResourcesFragmentContract.View {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private int page = 1;
    private int pageSize = 20;
    private boolean end;
    private MeetingRoomResourcesAdapter mAdapter;
    private String meetingId;

    /**
     * Only meetingId travels in the arguments; initData reads it back under the same key.
     */
    public static BackPlayResourcesFragment getInstance(String meetingId) {
        BackPlayResourcesFragment listFragment = new BackPlayResourcesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetingId", meetingId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting_backplayresources;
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
            // Defaults to an empty string when the key is absent; meetingId stays null only if the
            // fragment has no arguments.
            meetingId = arguments.getString("meetingId", "");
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
        // Issued on each initView call, after the adapter exists, so the callback has a list to
        // fill.
        getPresenter().getDataList(meetingId);
    }

    private void initRecyclerView() {
        // Both gestures stay off for the whole life of this list; nothing in this class turns them
        // on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mAdapter = new MeetingRoomResourcesAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Returning false leaves the long click unconsumed.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
    }

    @Override
    public void getDataSuccess(List<MeetingResourceBean> bean) {
        // A result that arrives before initRecyclerView has created the adapter is ignored.
        if (mAdapter != null) {
            // A null list and an empty list are treated alike here, and either one shows the
            // placeholder.
            if (CollectionUtils.isNotEmpty(bean)) {
                mAdapter.setNewData(bean);
            } else {
                // The placeholder is inflated with a null parent and handed to the adapter, which
                // displays it while the list has no rows.
                View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                ((TextView)mEmptyView.findViewById(R.id.tv_content)).setText("暂时没有参考资料");
                mAdapter.setEmptyView(mEmptyView);
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

}
