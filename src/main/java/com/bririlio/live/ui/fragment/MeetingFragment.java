/*
 * Runs the meetings tab. initData asks the presenter for the organisation row and the first
 * meeting page, and the presenter answers through uOrgListSuccess, loadMeetingListSuccess or
 * onMeetingListEmpty. The page cursor loadLast and mMeetingList are shared by those callbacks, by
 * pull-to-refresh and load-more, and by the EventBus handlers. For that reason a refresh resets
 * the cursor before it sends the request, and the success callback reads the cursor to decide
 * whether to replace the rows or append to them. A tapped row is handed to
 * MeetingClickDistributionManager, whose listener changes the tapped MeetingBean in place and
 * redraws only its row.
 */
package com.bririlio.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.FApplication;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.db.AppInfo;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.event.MeetingEvent;
import com.bririlio.live.entity.event.UpdateUnReadNumEvent;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.ui.CreateMeetingRoomActivity;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.presenter.MeetingPresenter;
import com.bririlio.live.ui.CreateVoiceRoomActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MessageActivity;
import com.bririlio.live.ui.SearchActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.adapter.MeetingAdapter;
import com.bririlio.live.ui.adapter.MeetingTopHeadAdapter;
import com.bririlio.live.utils.MeetingClickDistributionManager;
import com.bririlio.live.utils.MeetingGuidePopupWindow;
import com.bririlio.live.utils.StatusBarUtil;
import com.bririlio.live.weights.pop.CreateMeetingTypePop;
import com.noober.background.view.BLTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The meetings tab: the organisations across the top (u/org/list), the paged meeting list
 * (meeting/list) and the top bar with search, messages and the create menu. A tapped meeting goes
 * through MeetingClickDistributionManager.
 */
public class MeetingFragment extends BaseLazyFragment<MeetingPresenter> implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Filled in by MeetingFragment_ViewBinding from fragment_meeting and set back to null when it
     * unbinds.
     */
    LinearLayout mLlSearch;
    RelativeLayout mRlMessage;
    BLTextView mTvUnreadCount;
    ImageView mIvCreate;
    RecyclerView mRvTopHead;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Page cursor. It equals DEFAULT_PAGELAST only while the first page is being loaded.
     */
    private int loadLast = XConf.DEFAULT_PAGELAST;
    /**
     * Read directly by onItemClick, onOwnerCancle and onMeetingListEmpty; it is cleared here, but
     * rows are added and removed only through mMeetingAdapter.
     */
    private List<MeetingBean> mMeetingList = new ArrayList<>();
    /**
     * Built on mMeetingList, so the list and the rows stay the same. No header is added: the
     * adapter indexes getData() by adapter position.
     */
    private MeetingAdapter mMeetingAdapter = new MeetingAdapter(mMeetingList);
    /**
     * The horizontal organisation row; uOrgListSuccess replaces its data whole on every first load
     * and refresh.
     */
    private MeetingTopHeadAdapter mTopHeadAdapter = new MeetingTopHeadAdapter();
    /**
     * Made on the first tap of the create icon and reused after that, so its listener is set only
     * once.
     */
    private CreateMeetingTypePop mCreatePop;

    /**
     * The arguments bundle is empty; it only makes getArguments() non-null.
     */
    public static MeetingFragment getInstance() {
        MeetingFragment fragment = new MeetingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting;
    }

    @Override
    public MeetingPresenter createPresenter() {
        return new MeetingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so this call must stay in a method that runs once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadLast still holds DEFAULT_PAGELAST here, so the answer is handled as a first page.
        getPresenter().uOrgList();
        loadMeetingList();
    }

    @Override
    public void initView() {
        super.initView();
        // Sets the status bar and the unread badge on first show; onUserVisible does the same each
        // time the tab returns.
        changeMessageNum();
        mLlSearch.setOnClickListener(this);
        mRlMessage.setOnClickListener(this);
        mIvCreate.setOnClickListener(this);

        mRvTopHead.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvTopHead.setAdapter(mTopHeadAdapter);
        // Tapping an organisation opens that user's home page by its uid.
        mTopHeadAdapter.setOnItemClickListener((adapter, view, position) ->
                UserHomeActivity.actionStart(mContext, mTopHeadAdapter.getItem(position).getUid()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mMeetingAdapter);
        mMeetingAdapter.setOnItemClickListener(this);
        // A pull-down calls onRefresh and a pull-up calls onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        showMeetingGuide();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The unread count may have changed while another tab was shown, so the badge is redrawn
        // each time this tab returns.
        changeMessageNum();
        showMeetingGuide();
    }

    private void changeMessageNum() {
        StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);
        // MainActivity writes its unread count into this fragment's badge view.
        MainActivity.getInstance().refreshUnreadCount(mTvUnreadCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUnreadCount(UpdateUnReadNumEvent event) {
        // The event's content is not read; any UpdateUnReadNumEvent just redraws the badge from
        // MainActivity's count.
        MainActivity.getInstance().refreshUnreadCount(mTvUnreadCount);
    }

    /**
     * A meeting was created or has ended: the list is loaded again from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMeeting(MeetingEvent event) {
        // Takes the same path as a pull-down: the cursor is reset, then the organisations and the
        // first page are reloaded.
        onRefresh(mRefreshLayout);
    }

    /**
     * The guide shows once, to a certified user (the flag kept by AppInfo is restored at login
     * only for them), and only while the meeting tab is the one shown. It waits for the views to
     * be attached.
     */
    private void showMeetingGuide() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Cheap checks first: a guide flag that is already set, no signed-in user, or a certStatus
        // other than 2 ends the method before any view work.
        if (AppInfo.getIsGuide() || userInfo == null || userInfo.getCertStatus() != 2) {
            return;
        }
        // post delays the popup until mIvCreate is attached, because showAtLocation needs its
        // window; the flags are checked again because they, and the fragment's activity, can
        // change before the runnable runs.
        mIvCreate.post(() -> {
            if (getActivity() == null || FApplication.getInstance().isShowGuide || AppInfo.getIsGuide()) {
                return;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_meeting_guide, null);
            MeetingGuidePopupWindow guide = new MeetingGuidePopupWindow(mContext, view);
            view.setOnClickListener(v -> guide.dismiss());
            guide.showAtLocation(mIvCreate, Gravity.NO_GRAVITY, 0, 0);
            // The flag is set as soon as the guide shows, so later calls from onUserVisible return
            // at the first check.
            AppInfo.setIsGuide(true);
        });
    }

    @Override
    public void onClick(View v) {
        // These ids are the ones MeetingFragment_ViewBinding looks up for the three clickable
        // views.
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.rl_message:
                ActivityUtils.startActivity(MessageActivity.class);
                break;
            case R.id.iv_create:
                showCreateMenu();
                break;
        }
    }

    private void showCreateMenu() {
        if (mCreatePop == null) {
            mCreatePop = new CreateMeetingTypePop(getActivity(), null);
            mCreatePop.setPopupGravity(Gravity.BOTTOM);
            // Each choice dismisses the menu first; onAudio opens voice-room creation and onVoide
            // opens meeting-room creation.
            mCreatePop.setOnSendListener(new CreateMeetingTypePop.OnMenuListener() {
                @Override
                public void onAudio() {
                    mCreatePop.dismiss();
                    startActivity(new Intent(getActivity(), CreateVoiceRoomActivity.class));
                }

                @Override
                public void onVoide() {
                    mCreatePop.dismiss();
                    CreateMeetingRoomActivity.actionStart(getActivity());
                }
            });
        }
        mCreatePop.showPopupWindow();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position serves both as the adapter position and as the list index, because the adapter
        // has no header.
        MeetingBean model = mMeetingList.get(position);
        // getActivity() is cast to BaseActivity, so this fragment has to be hosted by one.
        MeetingClickDistributionManager.with((BaseActivity) getActivity())
                .setMeetingData(model, position)
                .setMeetingRoomListenenr(new MeetingClickDistributionManager.MeetingRoomListenenr() {
                    @Override
                    public void onSubscribed(boolean value, int pos) {
                        // The same MeetingBean object sits in mMeetingList, so changing it and
                        // notifying with a payload redraws only that row.
                        model.subscribed = value;
                        mMeetingAdapter.notifyItemChanged(pos, 0);
                        if (value) {
                            // The toast shows only when a booking is made, not when one is
                            // cancelled.
                            showToast("会议预约成功");
                        }
                    }

                    @Override
                    public void onOwnerCancle(int pos) {
                        // remove also deletes from mMeetingList, so the emptiness check after it
                        // sees the new size.
                        mMeetingAdapter.remove(pos);
                        if (mMeetingList.isEmpty()) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onJumpMeetingRoom() {
                        model.status = MeetingBean.MEETING_STATE_PLAYING;
                        mMeetingAdapter.notifyItemChanged(position, 0);
                    }
                })
                .checkExitRoomDialog();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the cursor first is what makes loadMeetingListSuccess treat the answer as a
        // first page and clear the list.
        loadLast = XConf.DEFAULT_PAGELAST;
        getPresenter().uOrgList();
        loadMeetingList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the current cursor, which the last non-empty page moved forward.
        loadMeetingList();
    }

    private void loadMeetingList() {
        // loadLast is sent as the page index; the answer arrives in loadMeetingListSuccess or
        // onMeetingListEmpty.
        getPresenter().loadMeetingList(loadLast, XConf.DEFAULT_PAGESIZE);
    }

    public void loadMeetingListSuccess(HttpModelWrapper2<MeetingBean> data) {
        // A first page replaces the list and ends the refresh; a later page ends the load-more.
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            // The list is cleared only when the answer arrives, so the old rows stay visible while
            // the refresh runs.
            mMeetingList.clear();
            mMeetingAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // Load-more stays on until the server marks a page as the end.
        mRefreshLayout.setEnableLoadMore(!data.isEnd());
        // Example: with DEFAULT_PAGELAST written as d, a first page with rows moves loadLast to
        // d+1, and the next pull-up asks for d+1; an empty later page leaves loadLast where it
        // was.
        if (CollectionUtils.isNotEmpty(data.getList())) {
            // The cursor advances only on a non-empty page.
            loadLast++;
            mMeetingAdapter.addData(data.getList());
        } else if (loadLast == XConf.DEFAULT_PAGELAST) {
            // Only an empty first page shows the empty view; an empty later page keeps the rows
            // already shown.
            showEmptyView();
        }
    }

    /**
     * The list request failed: the spinners stop, and an empty list shows the empty view.
     */
    public void onMeetingListEmpty() {
        // Both spinners are finished because the failed request may have been either a refresh or
        // a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (mMeetingList.isEmpty()) {
            showEmptyView();
        }
    }

    public void uOrgListSuccess(List<UserBean> list) {
        // The row is replaced whole and hidden when the list is null or empty.
        mTopHeadAdapter.setNewData(list);
        mRvTopHead.setVisibility(CollectionUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
    }

    private void showEmptyView() {
        // A new empty view is inflated on each call and set on the adapter, which shows it only
        // while it holds no data.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_paper_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂时没有会议");
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.bg_empty_video);
        mMeetingAdapter.setEmptyView(emptyView);
    }
}
