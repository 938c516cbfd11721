/*
 * Lets the user mark invited members for removal and returns the marked ones to the caller.
 * actionStart sends the caller's member list as an extra, and initView drops its first entry so
 * the meeting creator can't be picked. It also clears every selection flag before showing the
 * list. Tapping a row or its check icon toggles that user's flag, and select-all marks every row.
 * Finish returns only the flagged users under "removeUsers" with RESULT_OK, or just closes when
 * none are flagged.
 */
package com.bririlio.live.meeting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.decoration.GridSpacingItemDecoration;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.mvp.contract.MeetingRemoveUserContract;
import com.bririlio.live.meeting.mvp.presenter.MeetingRemoveUserPresenter;
import com.bririlio.live.meeting.ui.adapter.MeetingRemoveUserAdapter;

import java.util.ArrayList;

/**
 * Function: 移除会议成员
 */
public class MeetingRemoveUserActivity extends BaseActivity<MeetingRemoveUserPresenter> implements View.OnClickListener,
        MeetingRemoveUserContract.View {
    ImageView mBackView;
    RecyclerView mRecyclerView;

    TextView mFinishView;

    TextView tv_selectorall;

    private ArrayList<MeetingUserBean> selectUsers;
    private MeetingRemoveUserAdapter mAdapter;


    /**
     * 0x64 is 100, the request code CreateMeetingRoomActivity checks in onActivityResult.
     */
    public static final int REMOVE_CODE = 0x64;

    public static void actionStart(Activity activity, ArrayList<MeetingUserBean> selectUsers) {
        Intent intent = new Intent(activity, MeetingRemoveUserActivity.class);
        intent.putParcelableArrayListExtra("selectUsers", selectUsers);
        // The list travels as a parcelable extra under "selectUsers"; the caller expects its first
        // element to be the current user.
        activity.startActivityForResult(intent, REMOVE_CODE);
    }

    @Override
    public MeetingRemoveUserPresenter createPresenter() {
        return new MeetingRemoveUserPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meetingremoveuser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read in initData because initView, which runs later in this activity, trims and displays
        // this list.
        selectUsers = this.getIntent().getParcelableArrayListExtra("selectUsers");

    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();    // 初始化RecyclerView
        addListener();
        // 刷新列表数据，第一项为自己，不可移除
        if (selectUsers.size() > 0)
            selectUsers.remove(0);

        // Flags are reset so no user starts pre-marked, whatever isSelect values arrived with the
        // list.
        for (int i = 0; i < selectUsers.size(); i++) {
            selectUsers.get(i).isSelect = false;
        }

        // The adapter is given selectUsers itself, so toggling isSelect on an adapter item also
        // changes the entries read at finish.
        mAdapter.setNewData(selectUsers);

    }

    // 添加事件监听器
    private void addListener() {
        mBackView.setOnClickListener(this);
        mFinishView.setOnClickListener(this);
        tv_selectorall.setOnClickListener(this);
    }

    // 初始化RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Single-column spacing of 5 dp between rows.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(5), false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mAdapter = new MeetingRemoveUserAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        //adapter的点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击那一项
                MeetingUserBean item = mAdapter.getItem(position);
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.iv_user_sel:
                    case R.id.root_layout:
                        // Either the check icon or the whole row toggles the flag;
                        // notifyDataSetChanged redraws every row to show the new state.
                        item.isSelect = !item.isSelect;
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // 点击返回按钮
                this.finish();
                break;
            case R.id.tv_finish:
                // Collects only flagged users, in list order.
                final ArrayList<MeetingUserBean> list = new ArrayList<>();

                for (int i = 0; i < selectUsers.size(); i++) {
                    if (selectUsers.get(i).isSelect) {
                        list.add(selectUsers.get(i));
                    }
                }

                // With nothing flagged the screen just closes without a result, so the caller's
                // data is null and nothing is removed.
                if (list.size() < 1) {
                    this.finish();
                    return;
                }

                // The marked users go back under "removeUsers"; the caller removes members by
                // matching uid.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("removeUsers", list);
                setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
            case R.id.tv_selectorall:
                // 全选
                if (mAdapter != null && CollectionUtils.isNotEmpty(mAdapter.getData())) {
                    // Indexes the adapter by selectUsers positions, which works because the
                    // adapter's data is this same list.
                    for (int i = 0; i < selectUsers.size(); i++) {
                        mAdapter.getItem(i).isSelect = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;

        }
    }
}
