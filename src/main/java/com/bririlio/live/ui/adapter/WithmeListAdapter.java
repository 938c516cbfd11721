/*
 * Renders message items by type. MSG_TYPE_WITHME rows use item_message_withme and MSG_TYPE_UNKNOWN
 * rows use item_message_unknow; the multi-item base class picks the layout from each item's type,
 * and convert then dispatches on getMsgType to a binder. The withme binder reads a WithmeElem
 * holding a user list, an event type and a content string. It shows one or two avatars and builds
 * a sentence saying who took part in what.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.chat.tim.message.MessageInfo;
import com.bririlio.live.chat.tim.message.MessageType;
import com.bririlio.live.chat.tim.message.elem.WithmeElem;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.List;

public class WithmeListAdapter extends BaseMultiItemQuickAdapter<MessageInfo, BaseViewHolder> {

    public WithmeListAdapter(List<MessageInfo> data) {
        super(data);
        addItemType(MessageType.MSG_TYPE_WITHME, R.layout.item_message_withme);
        addItemType(MessageType.MSG_TYPE_UNKNOWN, R.layout.item_message_unknow);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        switch (item.getMsgType()) {
            case MessageType.MSG_TYPE_UNKNOWN:
                bindUnknowItem(helper, item);
                break;
            case MessageType.MSG_TYPE_WITHME:
                bindWithmeItem(helper, item);
                break;
        }

    }


    /**
     * Precondition: the element's message is a WithmeElem whose user list holds at least one
     * UserBean. An empty list makes get(0) throw, and any other element type fails the cast.
     */
    private void bindWithmeItem(BaseViewHolder helper, MessageInfo info) {
        WithmeElem msg = (WithmeElem) info.getElemInfo().getMsg();
        // With two or more users, the second avatar is shown and the text counts everyone. For
        // example, users A, B and C with content X and event type 3 give "A等3人参加了X的论文". Only the
        // first two avatars are drawn.
        if (msg.getUserList().size() > 1) {
            helper.setGone(R.id.iv_avatar2,true);
            UserBean customUser = (UserBean) msg.getUserList().get(0);
            GlideUtils.setCircleImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), Utils.swapUrl(customUser.getAvatar()),R.drawable.ic_morentouxiang);

            UserBean customUser1 = (UserBean) msg.getUserList().get(1);
            GlideUtils.setCircleImage(mContext, (ImageView) helper.getView(R.id.iv_avatar2), Utils.swapUrl(customUser1.getAvatar()),R.drawable.ic_morentouxiang);
            String meeting = customUser.getName() + "等" + msg.getUserList().size() + "人参加了" + msg.getContent() + "的会议";
            String paper = customUser.getName() + "等" + msg.getUserList().size() + "人参加了" + msg.getContent() + "的论文";

            // Event types 1 and 2 pick the meeting sentence, and 3 and 4 pick the paper sentence;
            // any other value leaves tv_content untouched.
            switch (msg.getEventType()) {
                case 1:
                    helper.setText(R.id.tv_content, meeting);
                    break;
                case 2:
                    helper.setText(R.id.tv_content, meeting);
                    break;
                case 3:
                    helper.setText(R.id.tv_content, paper);
                    break;
                case 4:
                    helper.setText(R.id.tv_content, paper);
                    break;
            }
        } else {
            // A single user hides the second avatar, so a reused row does not keep one from an
            // earlier bind.
            helper.setGone(R.id.iv_avatar2,false);
            UserBean customUser = (UserBean) msg.getUserList().get(0);
            GlideUtils.setCircleImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), Utils.swapUrl(customUser.getAvatar()),R.drawable.ic_morentouxiang);

            String meeting = customUser.getName() + "参加了" + msg.getContent() + "的会议";
            String paper = customUser.getName() + "参加了" + msg.getContent() + "的论文";

            switch (msg.getEventType()) {
                case 1:
                    helper.setText(R.id.tv_content, meeting);
                    break;
                case 2:
                    helper.setText(R.id.tv_content, meeting);
                    break;
                case 3:
                    helper.setText(R.id.tv_content, paper);
                    break;
                case 4:
                    helper.setText(R.id.tv_content, paper);
                    break;
            }
        }

    }

    private void bindUnknowItem(BaseViewHolder helper, MessageInfo info) {
    }
}
