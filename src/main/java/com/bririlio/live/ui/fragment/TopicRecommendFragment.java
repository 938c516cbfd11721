/*
 * Lists meeting playback videos for the tag passed in the arguments, loading them in pages through
 * the presenter. initView builds the list and requests page 1. Load-more requests the next page,
 * and getArticleListSuccess replaces or appends the data according to page. Tapping a row opens a
 * dialog, and playback starts only when that dialog reports onExitSuccess. page is advanced by the
 * success callback only when the reply has items.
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
import com.bririlio.live.contract.TopicMeetingFragmentContract;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.TagBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.presenter.TopicMeetingFragmentPresenter;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.adapter.BackPlayRecommendAdapter;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.bririlio.live.utils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class TopicRecommendFragment extends BaseLazyFragment<TopicMeetingFragmentPresenter> implements OnLoadMoreListener, TopicMeetingFragmentContract.View, View.OnClickListener {

    private TagBean tagBean;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    private int page = 1;
    private int pageSize = 20;

    private BackPlayRecommendAdapter mAdapter;
    private boolean end;
    UserInfo mUserInfo;


    public static TopicRecommendFragment getInstance(TagBean tagBean) {
        TopicRecommendFragment topicRecommendFragment = new TopicRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tagBean", tagBean);
        topicRecommendFragment.setArguments(bundle);
        return topicRecommendFragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (getArguments() != null) {
            this.tagBean = (TagBean) getArguments().getSerializable("tagBean");
        }
        // The user info is read once, when the arguments are read.
        mUserInfo = UserManager.getInstance().getUserInfo();
    }

    @Override
    public TopicMeetingFragmentPresenter createPresenter() {
        return new TopicMeetingFragmentPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        requestPage();
    }

    private void initRecyclerView() {
        // Both gestures start disabled. Load-more is enabled by a non-empty first page, and
        // refresh stays off because every branch below also sets it to false.
        mRefreshLayout.setEnableRefresh(false);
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
                // The row's bean is read straight from the adapter data at the clicked position.
                final MeetingBean model = mAdapter.getData().get(position);
                DialogUtils.showExitRoomDialog(mContext, model, new ExitRoomDialog.ExitRoomListenenr() {
                    @Override
                    public void onExitSuccess() {
                        // Passes the play url, content, id as a string and the speaker list. The
                        // raw cast requires userBrief to be an ArrayList at runtime.
                        PlaybackActivity.start(getActivity(), model.playUrl, model.content, String.valueOf(model.id),(ArrayList) model.userBrief);
                    }

                    @Override
                    public void onSubscribed() {
                    }
                });
            }
        });
    }

    //获取回放列表成功
    @Override
    public void getArticleListSuccess(HttpModelWrapper2<MeetingBean> wrapper) {
        // Replies that arrive while the activity is finishing, or that carry no wrapper, are
        // ignored.
        if (getActivity().isFinishing()) {
            return;
        }
        if (wrapper == null) {
            return;
        }
        end = wrapper.isEnd();
        // On page 1, a non-empty list replaces the data. An empty one shows the empty layout and
        // turns off load-more, so no further pages are requested.
        if (page == 1) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(200);
            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                mAdapter.setNewData(wrapper.getList());
            } else {
                View empty = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                TextView emptyView = empty.findViewById(R.id.tv_content);
                emptyView.setText("暂无会议视频");
                mAdapter.setEmptyView(empty);
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            // A later page ends the load-more indicator after 200 ms and appends any items it
            // carries.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.finishLoadMore(200);
            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                mAdapter.addData(wrapper.getList());
            }
        }

        // For example, page 1 with 20 items moves page to 2. An empty reply keeps page, so the
        // next load-more repeats it.
        if (CollectionUtils.isNotEmpty(wrapper.getList())) {
            ++page;
        }
    }

    /**
     * 获取数据
     */
    private void requestPage() {
        // Always requests the current value of page; tagId is sent as a string together with the
        // tag's type.
        getPresenter().getArticleList(String.valueOf(tagBean.tagId), tagBean.type, page, pageSize);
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
    public int getLayoutId() {
        return R.layout.fragment_meeting_backplayrecommend;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page without checking end; the gesture is only possible while the
        // success callback leaves load-more enabled.
        requestPage();
    }
}
