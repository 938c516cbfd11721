/*
 * Shows the messages of one fixed single-chat conversation as a list, loading them from local chat
 * storage in pages and letting the user open, delete or follow them. initData creates the chat
 * manager for conversation toUid and marks it read. initView wires the list, the load-more control
 * and the click handlers, then loads the first page. Load-more reuses loadLocalMessages with the
 * last listed message as anchor. Tapping a meeting remind asks the presenter for meeting detail,
 * and getMeetingDetailSuccess acts on a fetched meeting. onDestroy marks the conversation read
 * again and releases the chat manager.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.chat.tim.TIMKitCallBack;
import com.bririlio.live.chat.tim.chat.C2CChatManagerKit;
import com.bririlio.live.chat.tim.chat.ChatInfo;
import com.bririlio.live.chat.tim.message.MessageInfo;
import com.bririlio.live.chat.tim.message.MessageType;
import com.bririlio.live.chat.tim.message.elem.RemindElem;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.presenter.MessagePresenter;
import com.bririlio.live.ui.adapter.MessageListAdapter;
import com.bririlio.live.utils.MeetingClickDistributionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotec.common.logger.KLog;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.Collections;
import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> implements View.OnClickListener {
    /**
     * Created in initChatManagerKit; every load, delete and read-marking in this activity goes
     * through it.
     */
    C2CChatManagerKit mChatManagerKit;
    /**
     * Fixed peer id of the one conversation whose messages are listed.
     */
    String toUid = "9999";

    /**
     * Used only for load-more; pull-to-refresh is disabled in initRecyclerView.
     */
    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    MessageListAdapter adapter;

    View iv_back;
    View tv_mymeeting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {



        // Must run before initView, since initRecyclerView ends with a load that dereferences
        // mChatManagerKit.
        initChatManagerKit();

    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();

        iv_back.setOnClickListener(this);
        tv_mymeeting.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // The conversation is marked read again here, and this call must stay before destroyChat,
        // which ends use of the manager.
        mChatManagerKit.setReadMessage();
        mChatManagerKit.destroyChat();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back and my-meeting buttons are registered with this listener in initView; any
        // other id falls through.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_mymeeting:
                MyMeetingListActivity.startAction(mActivity);
                break;
        }

    }

    /**
     * Builds the ChatInfo for the single chat with toUid and an empty name, hands it to a new
     * C2CChatManagerKit, and marks the conversation read.
     */
    private void initChatManagerKit() {
        ChatInfo mChatInfo = new ChatInfo();
        mChatInfo.setType(1);//单聊
        mChatInfo.setId(toUid);
        mChatInfo.setChatName(""); //会话名称
        mChatManagerKit = new C2CChatManagerKit();
        mChatManagerKit.setCurrentChatInfo(mChatInfo);

        //设置消息已读
        mChatManagerKit.setReadMessage();
    }

    /**
     * Requires recyclerView and refreshLayout to be bound already. The adapter starts with no
     * data, and the first page is loaded only at the end, once the listeners are in place.
     */
    protected void initRecyclerView(){
        adapter = new MessageListAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(10), false));
        adapter.bindToRecyclerView(recyclerView);

        //请求历史消息，refreshLayout仅仅用来记录下拉加载消息
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The last listed message is the anchor for the next page; with an empty list the
            // anchor is null, the same as in the initial load.
            MessageInfo msg = CollectionUtils.isEmpty(adapter.getData()) ? null : adapter.getData().get(adapter.getData().size() - 1);
            loadLocalMessages(msg);
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageInfo msg = MessageActivity.this.adapter.getItem(position);
                // Only remind messages react to child clicks; for any other type the click is
                // ignored, which also keeps the RemindElem cast below from failing.
                if (msg.getMsgType() != MessageType.MSG_TYPE_REMIND) {
                    return;
                }
                RemindElem elem = (RemindElem) msg.getElemInfo().getMsg();
                switch (view.getId()){
                    case R.id.iv_avatar:
                        UserHomeActivity.actionStart(mActivity, elem.getUid());

                        break;
                    //事件类型（1：添加直播、2修改直播、3开始直播、4添加论文、5直播会议放入回收站）
                    case R.id.ll_message:
                        // Example: eventType 3 with targetId 42 calls meetingDetail(42), while
                        // eventType 4 opens the paper with id "42"; any other event type does
                        // nothing.
                        switch (elem.getEventType()){

                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            //会议-查看或者进入
                            getPresenter().meetingDetail((int)elem.getTargetId());
                            break;
                        case 4:
                            //论文
                            PaperDetailActivity.startAction(mActivity,(elem.getTargetId()+""));
                            break;
                    }
                        break;
                    case R.id.tv_delete:
                        //删除消息
                        mChatManagerKit.deleteMessage(msg, new TIMKitCallBack<MessageInfo>() {
                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }

                            @Override
                            public void onSuccess(MessageInfo data) {
                                showToast("删除成功");
                                // Removes the first listed message whose id equals the deleted
                                // one. notifyItemRangeChanged from i onward refreshes the rows
                                // that shifted up, and the return ends the loop right after the
                                // removal.
                                if (!CollectionUtils.isEmpty(MessageActivity.this.adapter.getData())) {
                                    for (int i = 0; i <MessageActivity.this.adapter.getData().size() ; i++) {
                                        if (MessageActivity.this.adapter.getItem(i).getId() == data.getId()) {
                                            MessageActivity.this.adapter.getData().remove(i);
                                            MessageActivity.this.adapter.notifyItemRemoved(i);
                                            MessageActivity.this.adapter.notifyItemRangeChanged(i,MessageActivity.this.adapter.getItemCount());
                                            return;
                                        }
                                    }
                                }
                            }
                        });

                        break;
                }
            }
        });

        //本地消息
        loadLocalMessages(null);
    }

    /**
     * 向前加载消息
     */
    private void loadLocalMessages(final MessageInfo msg) {
        //SDK 加载本地历史消息
        mChatManagerKit.loadLocalMessages(msg, 500, new TIMKitCallBack<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> data) {
                // The callback can arrive after the screen is closing, so touching the adapter and
                // views is skipped then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (CollectionUtils.isNotEmpty(data)) {
                    // The page is reversed before appending, so the last adapter item becomes the
                    // anchor for the next load-more.
                    Collections.reverse(data);
                    adapter.addData(data);
                }
                // Both indicators are finished after a 100 ms delay, because either might be
                // running, although only load-more is enabled.
                refreshLayout.finishRefresh(100);
                refreshLayout.finishLoadMore(100);
                // When nothing has been loaded at all, an empty view with the message icon and a
                // no-messages text is shown in place of the list.
                if (CollectionUtils.isEmpty(adapter.getData())){
                    View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_empty, null);
                    ImageView iv_empty = inflate.findViewById(R.id.iv_empty);
                    iv_empty.setImageResource(R.drawable.ic_empty_message);

                    adapter.setEmptyView(inflate);
                    TextView tv_content = inflate.findViewById(R.id.tv_content);
                    tv_content.setText("暂时没有您的消息");

                }


            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                KLog.d("errCode:" + errCode + " | errMsg:" + errMsg);
                // Errors are only logged; the indicators are stopped at once so load-more can run
                // again, unless the activity is already going away.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Acts on a fetched meeting: status 0 only shows a not-started toast. Any other status hands
     * the bean, with a second argument of 0 and no room listener, to
     * MeetingClickDistributionManager, which then runs checkExitRoomDialog.
     */
    public void getMeetingDetailSuccess(MeetingBean bean) {

        if(bean.status == 0){
            //status 0 创建，未开始
            showToast("会议尚未开始");
            return;
        }

        MeetingClickDistributionManager.with((BaseActivity)mActivity)
                .setMeetingData(bean, 0).setMeetingRoomListenenr(null).checkExitRoomDialog();
    }

}
