/*
 * Shows a paged list of locally stored chat messages from one fixed conversation, and opens
 * meeting or paper details when an entry is tapped. Each load-more passes the last shown message
 * as the anchor for the next batch of up to 500. Tapping a meeting entry asks WithmePresenter for
 * details, and the presenter calls back into getMeetingDetailSuccess. The chat kit is marked read
 * when it is created, and marked read again and then destroyed when the view goes away.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseFragment;
import com.bririlio.live.chat.tim.TIMKitCallBack;
import com.bririlio.live.chat.tim.chat.C2CChatManagerKit;
import com.bririlio.live.chat.tim.chat.ChatInfo;
import com.bririlio.live.chat.tim.message.MessageInfo;
import com.bririlio.live.chat.tim.message.MessageType;
import com.bririlio.live.chat.tim.message.elem.WithmeElem;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.presenter.WithmePresenter;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.adapter.WithmeListAdapter;
import com.bririlio.live.utils.MeetingClickDistributionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotec.common.logger.KLog;

import java.util.Collections;
import java.util.List;

import butterknife.BindView;

public class WithmeFragment extends BaseFragment<WithmePresenter> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    WithmeListAdapter adapter;
    /**
     * Id of the conversation the kit is bound to; it is used as written and is not read from the
     * arguments.
     */
    String toUid = "9998";
    C2CChatManagerKit mChatManagerKit;

    public static WithmeFragment newInstance() {
        Bundle args = new Bundle();
        WithmeFragment fragment = new WithmeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public WithmePresenter createPresenter() {
        return new WithmePresenter();
    }


    @Override
    public void initData(Bundle bundle) {
        initChatManagerKit();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withme;
    }

    @Override
    public void onDestroyView() {
        // Marks messages read first, so setReadMessage runs on a kit that destroyChat has not yet
        // torn down.
        mChatManagerKit.setReadMessage();
        mChatManagerKit.destroyChat();
        super.onDestroyView();
    }

    private void initChatManagerKit() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(toUid);
        chatInfo.setChatName("");

        mChatManagerKit = new C2CChatManagerKit();
        mChatManagerKit.setCurrentChatInfo(chatInfo);
        mChatManagerKit.setReadMessage();
    }

    protected void initRecyclerView() {
        // Starts with no data; rows are only added by loadLocalMessages.
        adapter = new WithmeListAdapter(null);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setEnableLoadMore(true);
        // Only load-more is enabled, so new batches come from scrolling to the bottom, never from
        // pull-to-refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            // The last item in the adapter is the anchor for the next page; with an empty list the
            // anchor is null, the same as on the first load.
            MessageInfo lastData = CollectionUtils.isEmpty(adapter.getData()) ? null : adapter.getData().get(adapter.getData().size() - 1);
            loadLocalMessages(lastData);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageInfo item = (MessageInfo) adapter.getItem(position);
                // Only withme-type messages react to taps. Event types 1 and 2 fetch meeting
                // details; 3 and 4 open the paper page with the id as text (targetId 42 becomes
                // "42"); any other type does nothing.
                if (item.getMsgType() == MessageType.MSG_TYPE_WITHME) {
                    WithmeElem elem = (WithmeElem) item.getElemInfo().getMsg();
                    int eventType = elem.getEventType();
                    if (eventType == 1 || eventType == 2) {
                        getPresenter().meetingDetail(elem.getTargetId());
                    } else if (eventType == 3 || eventType == 4) {
                        PaperDetailActivity.startAction(mContext, "" + elem.getTargetId());
                    }
                }
            }
        });
        // First load, with no anchor; it needs mChatManagerKit, which initChatManagerKit creates.
        loadLocalMessages(null);
    }

    private void loadLocalMessages(MessageInfo messageInfo) {
        // Asks the kit for up to 500 stored messages relative to the given message, or with null
        // for the first page.
        mChatManagerKit.loadLocalMessages(messageInfo, 500, new TIMKitCallBack<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> data) {
                //activity可能已经destroy
                if (!isDetached() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    if (CollectionUtils.isNotEmpty(data)) {
                        // The batch is reversed before appending, so the adapter shows it in the
                        // opposite of the order the kit returned it, and its last row becomes the
                        // next anchor.
                        Collections.reverse(data);
                        adapter.addData(data);
                    }
                    // Both finish calls run even when the batch is empty, so the load-more spinner
                    // stops on every success.
                    refreshLayout.finishRefresh(100);
                    refreshLayout.finishLoadMore(100);

                    // The empty view is built only when nothing at all has been loaded; an empty
                    // later page leaves the existing rows in place.
                    if (CollectionUtils.isEmpty(adapter.getData())) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty, null);
                        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
                        ivEmpty.setImageResource(R.drawable.ic_empty_friend);
                        adapter.setEmptyView(view);
                        TextView textView = view.findViewById(R.id.tv_content);
                        textView.setText("暂无与您相关的消息");
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                KLog.d("errCode:" + errCode + " | errMsg:" + errMsg);
                // On error only the load-more state is closed, behind the same lifecycle guard as
                // onSuccess; the adapter is left unchanged.
                if (!isDetached() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Called by WithmePresenter with the fetched meeting. A status of 0 is ignored; any other
     * status hands the meeting to MeetingClickDistributionManager at position 0, with empty
     * listener callbacks. The host activity must be a BaseActivity for the cast to succeed.
     */
    public void getMeetingDetailSuccess(MeetingBean data) {
        if (data.status != 0) {
            MeetingClickDistributionManager.with((BaseActivity) getActivity())
                    .setMeetingData(data, 0)
                    .setMeetingRoomListenenr(new MeetingClickDistributionManager.MeetingRoomListenenr() {
                        @Override
                        public void onOwnerCancle(int position) {
                            //所有者取消
                        }

                        @Override
                        public void onSubscribed(boolean value, int position) {
                            //用户订阅接口回掉
                        }

                        @Override
                        public void onJumpMeetingRoom() {
                        }
                    })
                    .checkExitRoomDialog();//检测当前会议室是否有进入记录
        }
    }
}
