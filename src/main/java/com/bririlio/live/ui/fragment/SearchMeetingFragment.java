/*
 * Shows the meeting tab of a search. It pages results 20 at a time from SearchMeetingPresenter
 * into MeetingAdapter, handling loadLast, refresh, load-more and SearchEvent the same way as the
 * article tab. A tap on a row or on one of its child views goes through checkMeetingState. Status
 * 0 is handed to MeetingClickDistributionManager, whose callbacks update or remove that row; any
 * other status fetches details, then shows an exit-room dialog. After that dialog, playback or
 * room entry follows, and enterRoomSuccess opens a room by type.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.SearchResultBean;
import com.bririlio.live.event.SearchEvent;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.mvp.contract.SearchMeetingContract;
import com.bririlio.live.mvp.presenter.SearchMeetingPresenter;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.VoiceRoomBaseActivity;
import com.bririlio.live.ui.adapter.MeetingAdapter;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.MeetingClickDistributionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchMeetingFragment extends BaseLazyFragment<SearchMeetingPresenter> implements SearchMeetingContract.View,
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    TextView tvSearchItem;
    SmartRefreshLayout refreshLayout;
    RecyclerView rvSearchItem;
    TextView tvEmpty;

    private String mSearchKey;
    /**
     * Next page to request. DEFAULT_PAGELAST marks a first-page request whose result replaces the
     * list.
     */
    private int loadLast = XConf.DEFAULT_PAGELAST;
    /**
     * Rows given to the adapter in initView. Both click handlers index this list by adapter
     * position.
     */
    private List<MeetingBean> mMeetingList = new ArrayList<>();
    /**
     * Built with an empty list that initView replaces with mMeetingList.
     */
    private MeetingAdapter mMeetingAdapter = new MeetingAdapter(new ArrayList<>());

    public static SearchMeetingFragment getInstance(String searchKey) {
        SearchMeetingFragment fragment = new SearchMeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SearchMeetingPresenter createPresenter() {
        return new SearchMeetingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mSearchKey = bundle.getString("search_key");
        }

        searchByType();
    }

    @Override
    public void initView() {
        super.initView();
        tvSearchItem.setText(mContext.getString(R.string.search_meeting_title));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvSearchItem.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchItem.setAdapter(mMeetingAdapter);
        mMeetingAdapter.setNewData(mMeetingList);
        mMeetingAdapter.setOnItemChildClickListener(this);
        // Row taps and child-view taps share one path, so both run checkMeetingState.
        mMeetingAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        checkMeetingState(mMeetingList.get(position), position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        checkMeetingState(mMeetingList.get(position), position);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        searchByType();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadLast = XConf.DEFAULT_PAGELAST;
        searchByType();
    }

    private void searchByType() {
        getPresenter().searchByType(mSearchKey, loadLast, 20);
    }

    private void checkMeetingState(MeetingBean model, int position) {
        // Only status 0 goes through the distribution manager. Every other status first fetches
        // fresh details, and the reply arrives in getMeetingDetailSuccess.
        if (model.status == 0) {
            //未开始
            MeetingClickDistributionManager.with((BaseActivity) getActivity()).setMeetingData(model, position).setMeetingRoomListenenr(new MeetingClickDistributionManager.MeetingRoomListenenr() {
                @Override
                public void onSubscribed(boolean subed, int pos) {
                    // Updates the tapped model and redraws only that row. The non-null payload
                    // asks RecyclerView for a partial rebind of that row.
                    model.subscribed = subed;
                    mMeetingAdapter.notifyItemChanged(pos, 0);
                    if (subed) {
                        showToast("会议预约成功");
                    }
                }

                @Override
                public void onOwnerCancle(int pos) {
                    // The owner cancelled, so the row at pos is dropped from the adapter.
                    mMeetingAdapter.remove(pos);
                }

                @Override
                public void onJumpMeetingRoom() {
                    // Marks the meeting as started. The row is redrawn at the position captured
                    // when it was tapped, since this callback receives no position.
                    model.status = 1;
                    mMeetingAdapter.notifyItemChanged(position, 0);
                }
            }).checkExitRoomDialog();
        } else {
            getPresenter().meetingDetail(model.id);
        }
    }

    @Override
    public void searchResultSuccess(SearchResultBean model) {
        if (null != model.meetingPage) {
            // Takes the server's current page when present; otherwise the requested page decides
            // between replace and append.
            loadLast = model.meetingPage.getCurrentPage();
        }
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            // Clearing and notifying here empties the visible rows before any new page is
            // appended.
            mMeetingList.clear();
            mMeetingAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (null != model.meetingPage) {
            // Load-more stays enabled only while the server says more pages remain.
            refreshLayout.setEnableLoadMore(!model.meetingPage.isEnd());

            if (null != model.meetingPage.getList() && !model.meetingPage.getList().isEmpty()) {
                if (loadLast == XConf.DEFAULT_PAGELAST) {
                    tvEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // Example: a first-page reply with 20 meetings shows the list, appends the 20
                // items and leaves loadLast one past DEFAULT_PAGELAST for the next load-more.
                loadLast = loadLast + 1;
                mMeetingAdapter.addData(model.meetingPage.getList());
            } else {
                if (loadLast == XConf.DEFAULT_PAGELAST) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    mMeetingAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A missing page object shows the empty view only for a first-page request. After a
            // load-more the list is left as is.
            if (loadLast == XConf.DEFAULT_PAGELAST) {
                tvEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                mMeetingAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void getMeetingDetailSuccess(MeetingBean bean) {
        checkEnterMeeting(bean);
    }

    @Override
    public void enterRoomSuccess(MeetingBean bean) {
        // Type 0 opens a voice room and type 1 a business meeting room. Any other type opens
        // nothing.
        if (bean.type == 0) {
            VoiceRoomBaseActivity.startAction(mContext, bean);
        } else if (bean.type == 1) {
            MeetingRoomBusinessActivity.startMeeting(getActivity(), bean);
        }
    }

    @Subscribe
    public void handleEvent(SearchEvent event) {
        mSearchKey = event.searchKey;
        loadLast = XConf.DEFAULT_PAGELAST;
        // Starts over from the first page for the new key.
        searchByType();
    }

    private void checkEnterMeeting(MeetingBean model) {
        // Shows the exit-room dialog first. Only in onExitSuccess is the meeting's status used to
        // choose playback or entry.
        DialogUtils.showExitRoomDialog(mContext, model, new ExitRoomDialog.ExitRoomListenenr() {
            @Override
            public void onSubscribed() {

            }

            @Override
            public void onExitSuccess() {
                // Status -1 leads to playback and status 1 to room entry. Other values only hide
                // the loading indicator.
                switch (model.status) {
                    case -1:
                        goFinishStatus(model);
                        break;
                    case 1:
                        goPlayingStatus(model);
                        break;
                    default:
                        break;
                }
                dismissLoading();
            }
        });
    }

    private void goPlayingStatus(MeetingBean bean) {
        // A privacyLevel of "private", in any letter case, asks for a password in a dialog before
        // meetingEnter. Otherwise entry is requested at once with an empty password.
        if (StringUtils.equalsIgnoreCase(bean.privacyLevel, "private")) {
            DialogUtils.passWordDialog(getActivity(), pwd -> getPresenter().meetingEnter(String.valueOf(bean.id), pwd, bean));
        } else {
            getPresenter().meetingEnter(String.valueOf(bean.id), "", bean);
        }
    }

    private void goFinishStatus(MeetingBean bean) {
        // Playback opens only for type 1 meetings that carry a non-empty playUrl.
        if (bean.type == 1 && !StringUtils.isEmpty(bean.playUrl)) {
            PlaybackActivity.start(getActivity(), bean.playUrl, bean.content, String.valueOf(bean.id), (ArrayList) bean.userBrief);
        }
    }
}
