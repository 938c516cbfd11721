/*
 * Shows a paged, refreshable list of recommended scientist feed items and acts on taps within each
 * row. `initData` subscribes to EventBus, then `initView` builds the list and asks the presenter
 * for the first page. Results arrive through the presenter callbacks, which share `page`, `end`
 * and the adapter with the refresh and load-more listeners. Row taps open a user's home, a paper
 * or a meeting playback, or toggle following. Follow changes made elsewhere come in over EventBus,
 * and the subscription is removed in `onDestroy`.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.SAlbumContract;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.MeetingExtBean;
import com.bririlio.live.entity.ScientistTjBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.event.ProfileUpdateEvent;
import com.bririlio.live.event.FollowEvent;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.presenter.SAlbumPresenter;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.adapter.SRecommendFragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 科学家->推荐
 */

public class ScientistsRecommendFragment extends BaseLazyFragment<SAlbumPresenter> implements OnRefreshLoadMoreListener, View.OnClickListener, SAlbumContract.View {

    /**
     * The annotated views are assigned by the generated binder, so they are usable only after
     * binding and before unbinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The 1-based page the next request will fetch. Refresh resets it to 1, and it only moves
     * forward when a response carries items.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Mirrors the server's end flag from the last response and, once true, turns load-more off.
     */
    private boolean end;
    private SRecommendFragmentAdapter mAdapter;
    private UserInfo mUserinfo;

    /**
     * Attaches an empty arguments bundle, so nothing is passed in at creation.
     */
    public static ScientistsRecommendFragment getInstance() {
        ScientistsRecommendFragment fragment = new ScientistsRecommendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in `onDestroy`; `handleEvent` can run at any
        // point between the two.
        EventBus.getDefault().register(this);
        getArguments();
        mUserinfo = UserManager.getInstance().getUserInfo();
    }


    @Override
    public SAlbumPresenter createPresenter() {
        return new SAlbumPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scientistsrecommend;
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        // The list must be set up first because the response callbacks use `mAdapter` and the
        // refresh layout.
        requestPage();
    }

    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setFocusable(false);
        mAdapter = new SRecommendFragmentAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ScientistTjBean bean = mAdapter.getItem(position);
                // Rows missing either the user or the feed ignore every child tap, including the
                // follow button.
                if (bean.user == null || bean.feed == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_head:
                        UserHomeActivity.actionStart(getActivity(), mAdapter.getItem(position).user.getUid());
                        break;
                    case R.id.rl_totype:
                        if (bean.feed == null) {
                            return;
                        }
                        // The feed type picks the target: 1 or 4 opens a paper, and 2, 3 or 5
                        // opens a meeting; any other type does nothing. The untyped ext is written
                        // back to JSON and parsed into the matching bean.
                        int type = bean.feed.getType();
                        if (type == 1 || type == 4) {
                            ArticleBean articleBean = JSON.parseObject(JSONObject.toJSONString(bean.feed.getExt()), new TypeReference<ArticleBean>() {
                            });
                            PaperDetailActivity.startAction(getActivity(), String.valueOf(articleBean.id));
                        } else if (type == 2 || type == 3 || type == 5) {
                            MeetingExtBean meetingBean = JSON.parseObject(JSONObject.toJSONString(bean.feed.getExt()), new TypeReference<MeetingExtBean>() {
                            });
                            // Meeting type 0 always shows the no-replay toast. Type 1 opens
                            // playback only with a non-empty URL. Any other meeting type falls
                            // through with no action.
                            if (meetingBean.getType() == 0) {
                                showToast("会议已结束，暂无回放");
                                return;
                            }
                            if (meetingBean.getType() == 1) {
                                if (StringUtils.isEmpty(meetingBean.getPlayUrl())) {
                                    showToast("会议已结束，暂无回放");
                                    return;
                                }
                                PlaybackActivity.start(getActivity(), meetingBean.getPlayUrl(), meetingBean.getTitle(), String.valueOf(meetingBean.getMeetingId()), (ArrayList) meetingBean.getUserBrief());
                            }
                        }

                        break;
                    case R.id.tv_follow:
                        followOrUnFollowUser(position);
                        break;
                }
            }
        });
    }

    private void followOrUnFollowUser(int position) {
        UserBean user = mAdapter.getData().get(position).user;
        // 0 means not following. For an unfollow, unFollowSuccess sets the local status to 0.
        if (user.getFollowStatus() == 0) {
            getPresenter().fansFollow(user.getUid(), position);
        } else {
            getPresenter().fansUnFollow(user.getUid(), position);
        }
    }

    /**
     * The new status comes from the presenter rather than being assumed, so the row shows whatever
     * value the server reports.
     */
    @Override
    public void followSuccess(int state, int position) {
        updateUserFollowState(state, position);
    }

    @Override
    public void unFollowSuccess(int position) {
        updateUserFollowState(0, position);
    }

    private void updateUserFollowState(int followStatus, int position) {
        ScientistTjBean bean = mAdapter.getData().get(position);
        bean.user.setFollowStatus(followStatus);
        // The `0` payload lets RecyclerView hand the change to a payload-aware bind instead of a
        // plain full rebind.
        mAdapter.notifyItemChanged(position, 0);
    }

    @Override
    public void loadRecommendListSuccess(HttpModelWrapper2<ScientistTjBean> data) {
        if (getActivity().isFinishing() || data == null) {
            return;
        }

        // On page 1 the list is replaced, otherwise it is appended. For example, a first response
        // of 20 items with end false leaves load-more on and moves `page` to 2. A second response
        // of 5 items with end true appends them, moves `page` to 3 and disables load-more.
        end = data.isEnd();
        if (page == 1) {
            // Load-more is re-enabled on each first-page result, because an earlier empty or final
            // page may have turned it off.
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(200);
            if (CollectionUtils.isNotEmpty(data.getList())) {
                mAdapter.setNewData(data.getList());
            } else {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂时没有会议");
                ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.bg_empty_video);
                mAdapter.setEmptyView(emptyView);
                // An empty first page disables load-more, so the empty view stays until a refresh.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadMore(200);
            if (CollectionUtils.isNotEmpty(data.getList())) {
                mAdapter.addData(data.getList());
            }
        }
        // An empty later page leaves `page` unchanged, so the next load-more asks for the same
        // page again.
        if (CollectionUtils.isNotEmpty(data.getList())) {
            page++;
        }
        if (end) {
            mRefreshLayout.setEnableLoadMore(false);
        }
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Fetches the current `page`, which already points past the last page that returned items.
        requestPage();
    }

    private void requestPage() {
        getPresenter().scientistList(page, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from the first page; loadRecommendListSuccess then replaces the data instead of
        // appending.
        page = 1;
        requestPage();
    }

    @Override
    public void onMeetingListEmpty() {
        // The empty view appears only when the first page is empty. Both spinners are stopped
        // either way, since this can answer a refresh or a load-more.
        if (page == 1) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
            ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂时没有会议");
            ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.bg_empty_video);
            mAdapter.setEmptyView(emptyView);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling `handleEvent` on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void handleEvent(FollowEvent event) {
        // `position` counts data entries alongside the loop so it matches the index passed to
        // `notifyItemChanged`. Only the first row with the matching uid is updated.
        int position = 0;
        for (ScientistTjBean album : mAdapter.getData()) {
            if (album.user != null && album.user.getUid() == event.uid) {
                album.user.setFollowStatus(event.status);
                mAdapter.notifyItemChanged(position, 0);
                break;
            }
            position++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfo(ProfileUpdateEvent event) {
    }

}
