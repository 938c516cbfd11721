/*
 * Lists the users currently in a meeting room as a four-column grid and keeps it in step with
 * join, leave and update events pushed from the host activity. initView builds the grid and then
 * calls initFragmentSuccess on the registered activity listener, which tells the activity that the
 * adapter exists. Tapping another user asks MeetingOnlinePresenter for that user's details, and
 * the answer comes back in getUserListInfo, which opens a profile dialog. The signed-in user's
 * info is read once in initData and is used to ignore taps on one's own entry.
 */
package com.bririlio.live.meeting.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.mvp.contract.MeetingOnlineContract;
import com.bririlio.live.meeting.mvp.presenter.MeetingOnlinePresenter;
import com.bririlio.live.meeting.ui.MeetingRoomActivity;
import com.bririlio.live.meeting.ui.adapter.MeetingRoomOnlineAdapter;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.dialog.UserInfoSimplDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class MeetingRoomOnLineFragment extends BaseLazyFragment<MeetingOnlinePresenter> implements MeetingOnlineContract.View, OnLoadMoreListener,
        View.OnClickListener, MeetingRoomActivity.ToFragmentListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private MeetingRoomOnlineAdapter mAdapter;
    private int page = 1;
    private int pageSize = 20;
    private boolean end;
    /**
     * Snapshot of the signed-in user taken in initData. Tapped entries are compared against it by
     * uid.
     */
    UserInfo mUserInfo;
    /**
     * Set by the host activity through setOnMeetingOnlineFToMAListener. It may stay null, which
     * initView checks before use.
     */
    private MeetingOnlineFToMAListener mActivityListener;

    public static MeetingRoomOnLineFragment getInstance() {
        MeetingRoomOnLineFragment fragment = new MeetingRoomOnLineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle bundle1 = getArguments();
        mUserInfo = UserManager.getInstance().getUserInfo();
    }

    @Override
    public MeetingOnlinePresenter createPresenter() {
        return new MeetingOnlinePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        // Runs after initRecyclerView, so when the activity is told the fragment is ready it can
        // already push users into the adapter.
        if (mActivityListener != null) mActivityListener.initFragmentSuccess();
    }

    private void initRecyclerView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        mAdapter = new MeetingRoomOnlineAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping one's own entry does nothing. For anyone else the uid is sent as a
                // string, and the result arrives in getUserListInfo.
                UserBean userBean = mAdapter.getData().get(position);
                boolean isSelf = false;
                if (userBean.getUid() == mUserInfo.getUid()) {
                    isSelf = true;
                }
                if (isSelf == false) {
                    getPresenter().getUserInfo(String.valueOf(userBean.getUid()));
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_meetingroom_online;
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
    public void loadUserList(List<UserBean> list) {
        if (mAdapter == null) return;
        if (CollectionUtils.isEmpty(list)) {
        } else {
        }
    }

    @Override
    public void onAddUser(UserBean userBean) {
        if (mAdapter == null) return;
        List<UserBean> mlist = mAdapter.getData();
        boolean isadd = false;
        for (int i = 0; i < mlist.size(); i++) {
            UserBean user = mlist.get(i);
            if (user.getUid() == userBean.getUid()) isadd = true;
        }
        if (isadd == false) {
            mAdapter.addData(userBean);
        }
    }


    @Override
    public void onRemoveUser(UserBean userBean) {
        if (mAdapter == null) return;
        List<UserBean> mlist = mAdapter.getData();
        for (int i = 0; i < mlist.size(); i++) {
            UserBean user = mlist.get(i);
            if (user.getUid() == userBean.getUid()) {
                mAdapter.remove(i);
            }
        }
    }

    @Override
    public void onUpdateUser(UserBean userBean) {
        List<UserBean> mlist = mAdapter.getData();
        for (int i = 0; i < mlist.size(); i++) {
            UserBean user = mlist.get(i);
            if (user.getUid() == userBean.getUid()) {
                user.setAvatar(userBean.getAvatar());
                user.setName(userBean.getName());
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    public void setOnMeetingOnlineFToMAListener(MeetingOnlineFToMAListener mListener) {
        this.mActivityListener = mListener;
    }


    /**
     * Callback from this fragment to the host activity, fired from initView after the grid is
     * built.
     */
    public interface MeetingOnlineFToMAListener {
        void initFragmentSuccess();
    }

    @Override
    public void getUserListInfo(List<UserBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        UserInfoSimplDialog dialog = new UserInfoSimplDialog(getActivity(), list.get(0));
        dialog.show();
    }

}
