/*
 * Shows one user's activity feed as a paged list with pull-to-refresh and load-more, filtered by a
 * type string. Every request goes through the presenter with uid, type, a page number and limit,
 * and dynamicListSuccess or dynamicListFail receive the results. The page and end fields link the
 * two halves: onLoadMore asks for page + 1, and each reply sets page to the server's current page.
 * A tapped row either opens a paper screen directly or requests meeting details, and
 * getMeetingDetailSuccess passes the reply, with the row position, to
 * MeetingClickDistributionManager.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseFragment;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.DynamicEntity;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.MeetingExtBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.presenter.UserDynamicPresenter;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.adapter.UserDynamicAdapter;
import com.bririlio.live.utils.MeetingClickDistributionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 动态
 */
public class UserDynamicFragment extends BaseFragment<UserDynamicPresenter> implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener {

    /**
     * Both views are used at once by initData, so they must be assigned before it runs.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;


    private UserDynamicAdapter mAdapter;
    /**
     * The backing list handed to the adapter at creation; later updates go through the adapter's
     * setNewData and addData.
     */
    private List<DynamicEntity> mDataList;
    private long uid;
    /**
     * Filter sent with every list request, and it also picks the empty-state message; null or
     * empty gets the general message.
     */
    private String type;
    /**
     * The page number the server last reported, not the one last requested; list's parameter of
     * the same name never changes it.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Set from each reply's isEnd and used to switch load-more off, so the last page cannot be
     * asked past.
     */
    private boolean end;

    /**
     * initData reads uid and type back from these arguments, so the fragment has to be created
     * here for them to exist.
     */
    public static UserDynamicFragment newInstance(long uid, String type) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UserDynamicPresenter createPresenter() {
        return new UserDynamicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_dynamic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        uid = bundle.getLong("uid");
        type = bundle.getString("type");
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mDataList = new ArrayList<>();
        mAdapter = new UserDynamicAdapter(mDataList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(true) the fade-in plays only the first time a row appears, not each
        // time it scrolls back into view.
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The first load asks for page 1, so the reply takes the replace path in
        // dynamicListSuccess.
        list(1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicEntity item = mAdapter.getItem(position);
        switch (item.getType()) {
            case 1:
            case 4:
                ArticleBean articleBean = JSON.parseObject(JSONObject.toJSONString(item.getExt()),
                        new TypeReference<ArticleBean>() {
                        });
                if (articleBean == null) return;
                PaperDetailActivity.startAction(mContext, articleBean.id + "");
                break;
            case 2:
            case 3:
            case 5:
                MeetingExtBean meetingExtBean = JSON.parseObject(JSONObject.toJSONString(item.getExt()),
                        new TypeReference<MeetingExtBean>() {
                        });
                if (meetingExtBean == null) return;
                // The row position goes along with the meeting id so the detail reply can point
                // back at the row.
                getPresenter().meetingDetail((int) meetingExtBean.getMeetingId(), position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is requested without advancing page; dynamicListSuccess sets it from the
        // server's current page.
        list(page + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1, and dynamicListSuccess then replaces the list rather than
        // appending.
        list(1);
    }

    private void list(int page) {
        getPresenter().list(uid, type, page, limit);
    }

    /**
     * page is taken from the reply, so a refresh that returns current page 1 replaces the rows,
     * while current page 3 appends. An empty list on a later page adds nothing but still updates
     * page and end.
     */
    public void dynamicListSuccess(HttpModelWrapper2<DynamicEntity> data) {
        end = data.isEnd();
        page = data.getCurrentPage();
        if (this.page == 1) mAdapter.setNewData(data.getList());
        else {
            if (CollectionUtils.isNotEmpty(data.getList()))
                mAdapter.addData(data.getList());
        }

        // Load-more is turned back on for any reply that is not the last page, so a refresh after
        // reaching the end enables it again.
        if (end) mRefreshLayout.setEnableLoadMore(false);
        else mRefreshLayout.setEnableLoadMore(true);

        // Both indicators are stopped because the reply does not say which gesture started the
        // request; each waits 200 ms.
        mRefreshLayout.finishRefresh(200);
        mRefreshLayout.finishLoadMore(200);
        // 空view
        if (CollectionUtils.isEmpty(mAdapter.getData())) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty, null);
            ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
            iv_empty.setImageResource(R.drawable.ic_empty_friend);
            mAdapter.setEmptyView(emptyView);
            TextView tv_content = emptyView.findViewById(R.id.tv_content);
            tv_content.setText(TextUtils.isEmpty(type)?"暂无动态": TextUtils.equals(type,"1")
                    ?"暂无好奇论文": TextUtils.equals(type,"2") ?"暂无主讲会议"
                    : TextUtils.equals(type,"3") ?"暂无参与会议"
                    : TextUtils.equals(type,"4") ?"暂无添加论文"
                    : TextUtils.equals(type,"5") ?"暂无预约发起会议"
                    : "");
        }
    }

    /**
     * page and the rows stay as they were, so the next load-more asks for the same page + 1 again.
     */
    public void dynamicListFail() {
        mRefreshLayout.finishRefresh(200);
        mRefreshLayout.finishLoadMore(200);
    }

    //region 点击会议动态

    public void getMeetingDetailSuccess(MeetingBean meetingBean, int position) {
        if (meetingBean.status == 0) {
            return;
        }
        MeetingClickDistributionManager.with((BaseActivity) getActivity())
                .setMeetingData(meetingBean, position)
                .setMeetingRoomListenenr(new MeetingClickDistributionManager.MeetingRoomListenenr() {
                    @Override
                    public void onJumpMeetingRoom() {
                    }

                    @Override
                    public void onOwnerCancle(int index) {
                        // index is the row the manager reports for a meeting its owner cancelled,
                        // and that row is taken out of the feed.
                        mAdapter.remove(index);
                    }

                    @Override
                    public void onSubscribed(boolean success, int index) {
                        // A failed subscription shows nothing; only success raises a toast.
                        if (mAdapter == null) {
                            return;
                        }
                        if (success) {
                            showToast("会议预约成功");
                        }
                    }
                })
                .checkExitRoomDialog();
    }

    //endregion
}
