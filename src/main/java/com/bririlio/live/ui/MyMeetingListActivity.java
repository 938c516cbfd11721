/*
 * Shows the user's meetings as a paged, pull-to-refresh list and carries out row actions through
 * MyMeetingPresenter. loadLast is the page cursor: refresh resets it, each non-empty page moves it
 * forward, and loadMeetingSuccess uses its reset value to tell a first page from a load-more.
 * mMeetingList backs the adapter and is edited in place before the adapter is notified. A row tap
 * either opens a user page or sends a cancel, delete or subscribe request, whose success callbacks
 * remove the tracked row. It can also fetch meeting details, confirm in a dialog, and then enter
 * the room or open a playback.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.MeetingSubBean;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.presenter.MyMeetingPresenter;
import com.bririlio.live.ui.adapter.MyMeetingAdapter;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.bririlio.live.utils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingListActivity extends BaseActivity<MyMeetingPresenter> implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    ImageView ivTitleBack;
    TextView tvTitleName;

    SmartRefreshLayout refreshLayout;
    RecyclerView rvMeetingList;
    TextView tvMeetingMain;
    LinearLayout llMeetingEmpty;

    /**
     * Page to request next; a value equal to DEFAULT_PAGELAST makes the next reply count as a
     * first page.
     */
    private int loadLast = XConf.DEFAULT_PAGELAST;
    private List<MeetingSubBean> mMeetingList = new ArrayList<>();
    /**
     * The adapter is built over mMeetingList, which the code then clears and edits directly before
     * notifying the adapter.
     */
    private MyMeetingAdapter mMeetingAdapter = new MyMeetingAdapter(mMeetingList);
    /**
     * Row last tapped through a child view.
     */
    private int mCurrentPos;
    /**
     * Row whose delete, cancel or unsubscribe request was sent last. The success callbacks
     * remove this row.
     */
    private MeetingSubBean mRemovingBean;

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MyMeetingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_list;
    }

    @Override
    public MyMeetingPresenter createPresenter() {
        return new MyMeetingPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first page is requested as soon as data setup runs, while loadLast is still at its
        // default.
        loadMeetingList();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(getText(R.string.my_meeting_title));
        rvMeetingList.setLayoutManager(new LinearLayoutManager(this));
        rvMeetingList.setAdapter(mMeetingAdapter);
        // Adds 10 dp of spacing between rows.
        rvMeetingList.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(10), true));

        mMeetingAdapter.setOnItemChildClickListener(this);
        mMeetingAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        ivTitleBack.setOnClickListener(view -> finish());
        tvMeetingMain.setOnClickListener(view -> {
            // Opens MainActivity without finishing this screen.
            startActivity(new Intent(MyMeetingListActivity.this, MainActivity.class));
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        mCurrentPos = position;
        // Ignores taps on positions past the end of the list, such as a stale position after rows
        // were removed.
        if (mMeetingList.size() <= mCurrentPos) {
            return;
        }
        MeetingSubBean subBean = mMeetingList.get(mCurrentPos);
        switch (view.getId()) {
            case R.id.iv_meeting_head:
                UserHomeActivity.actionStart(this, mMeetingList.get(mCurrentPos).uid);
                break;

            case R.id.tv_meeting_cancel:
                // Only one row is tracked: a new request sent before the previous success arrives
                // replaces mRemovingBean.
                mRemovingBean = subBean;
                getPresenter().cancelMeeting(subBean.meetingId);
                break;

            case R.id.tv_meeting_oper:
                // Status -1 deletes, 0 subscribes and 1 fetches details to enter; any other status
                // does nothing.
                switch (subBean.meetingStatus) {
                    case -1: //删除
                        mRemovingBean = subBean;
                        getPresenter().deleteMeeting(subBean.meetingId);
                        break;

                    case 0:  //预约
                        mRemovingBean = subBean;
                        getPresenter().subscribeMeeting(subBean.meetingId);
                        break;

                    case 1: //进入
                        // Entering does not remove the row, so mRemovingBean is left unchanged.
                        getPresenter().meetingDetail(subBean.meetingId);
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MeetingSubBean subBean = mMeetingList.get(position);
        // Whole-row taps act only on status 0 (a toast) and 1 (fetch details); other statuses,
        // including -1, do nothing.
        switch (subBean.meetingStatus) {
            case 0:
                showToast(getString(R.string.my_meeting_not_start));
                break;

            case 1:
                getPresenter().meetingDetail(subBean.meetingId);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMeetingList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the cursor before the request makes the reply clear the list and finish the
        // refresh.
        loadLast = XConf.DEFAULT_PAGELAST;
        loadMeetingList();
    }

    private void loadMeetingList() {
        // Every request asks for XConf.MAX_PAGESIZE rows, starting at loadLast.
        getPresenter().loadMeetingList(loadLast, XConf.MAX_PAGESIZE);
    }

    public void loadMeetingSuccess(List<MeetingSubBean> list, boolean lastPage) {
        // On a first page the old rows are cleared and the refresh finishes; otherwise the
        // load-more finishes. For example, starting at the default, a non-empty reply shows the
        // list, moves loadLast to default + 1 and appends the rows, and the next load-more asks
        // for default + 1.
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            mMeetingList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Load-more stays available until the reply flags the last page.
        refreshLayout.setEnableLoadMore(!lastPage);
        if (list != null && !list.isEmpty()) {
            if (loadLast == XConf.DEFAULT_PAGELAST) {
                //隐藏空布局
                llMeetingEmpty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                mMeetingAdapter.notifyDataSetChanged();
            }
            // The cursor only moves forward on a non-empty page, so an empty load-more asks for
            // the same page next time.
            loadLast++;
            mMeetingAdapter.addData(list);
        } else {
            // An empty first page shows the empty layout; an empty later page leaves the existing
            // rows on screen.
            if (loadLast == XConf.DEFAULT_PAGELAST) {
                //显示空布局
                llMeetingEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                mMeetingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows either the empty layout or the list, based on the current row count; used after a
     * single row is removed.
     */
    private void updateEmptyState() {
        llMeetingEmpty.setVisibility(mMeetingList.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(mMeetingList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Removes the unsubscribed row, then shows the empty layout if nothing is left.
     */
    public void meetingSubSuccess() {
        meetingDelSuccess();
    }

    /**
     * Removes the row whose request was sent last, if it is still in the list.
     */
    public void meetingDelSuccess() {
        // The row is looked up when the reply arrives instead of using mCurrentPos, because rows
        // may have shifted since the tap. A negative result means the row is gone and nothing
        // changes.
        int pos = mMeetingList.indexOf(mRemovingBean);
        if (pos < 0) {
            return;
        }
        mMeetingList.remove(pos);
        mMeetingAdapter.notifyItemRemoved(pos);
        updateEmptyState();
    }

    public void getMeetingDetailSuccess(MeetingBean model) {
        checkEnterMeeting(model);
    }

    public void enterRoomSuccess(MeetingBean meetingModel) {
        // Types other than 0 and 1 open nothing.
        int type = meetingModel.type;
        // 房间类型type: 0@语音, 1@视频会议
        if (type == 0) {
            VoiceRoomBaseActivity.startAction(this, meetingModel);
        } else if (type == 1) {
            MeetingRoomBusinessActivity.startMeeting(this, meetingModel);
        }
    }

    /*
     确认后按会议状态处理: -1 已结束看回放, 1 进行中进入会议
     */
    private void checkEnterMeeting(MeetingBean model) {
        // Other status values do nothing on confirm, and onSubscribed is left empty.
        DialogUtils.showExitRoomDialog(this, model, new ExitRoomDialog.ExitRoomListenenr() {
            @Override
            public void onExitSuccess() {
                switch (model.status) {
                    case -1:
                        goFinishStatus(model);
                        break;
                    case 1:
                        goPlayingStatus(model);
                        break;
                }
            }

            @Override
            public void onSubscribed() {

            }
        });
    }

    private void goPlayingStatus(MeetingBean model) {
        // privacyLevel is compared ignoring case, so "Private" also asks for a password, and the
        // entered text is sent as the password. Other meetings send an empty password.
        if (StringUtils.equalsIgnoreCase(model.privacyLevel, "private")) { //私密会议需要密码
            DialogUtils.passWordDialog(this, s -> {
                getPresenter().meetingEnter(String.valueOf(model.id), s, model);
            });
        } else {
            getPresenter().meetingEnter(String.valueOf(model.id), "", model);
        }
    }

    private void goFinishStatus(MeetingBean model) {
        // Playback opens only for type 1 meetings with a non-empty playUrl; voice meetings and
        // missing URLs do nothing.
        if (model.type == 1 && !StringUtils.isEmpty(model.playUrl)) {
            PlaybackActivity.start(this, model.playUrl, model.content, String.valueOf(model.id), (ArrayList) model.userBrief);
        }
    }
}
