/*
 * Renders notification messages, choosing the layout by message type. A remind row builds a
 * sentence from the RemindElem carried in the message and picks its wording by event type. It then
 * colours the sender name, shows how long ago the message arrived, and registers the avatar, the
 * delete button and the row body for child clicks.
 */
package com.bririlio.live.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.chat.tim.message.MessageInfo;
import com.bririlio.live.chat.tim.message.MessageType;
import com.bririlio.live.chat.tim.message.elem.RemindElem;
import com.bririlio.live.utils.DateUtils;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageInfo, BaseViewHolder> {

    public MessageListAdapter(List<MessageInfo> data) {
        super(data);
        // 1001 = remind message, -1 = unknown message
        addItemType(MessageType.MSG_TYPE_REMIND, R.layout.item_message_remind);
        addItemType(MessageType.MSG_TYPE_UNKNOWN, R.layout.item_message_unknow);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageInfo item) {
        switch (item.getMsgType()) {
            case MessageType.MSG_TYPE_UNKNOWN:
                bindUnknowItem(holder, item);
                break;
            case MessageType.MSG_TYPE_REMIND:
                bindRemindItem(holder, item);
                break;
            default:
                break;
        }
    }

    private void bindUnknowItem(BaseViewHolder holder, MessageInfo item) {

    }

    /**
     * Assumes the message's elem payload is a RemindElem; any other payload makes this cast throw
     * ClassCastException.
     */
    private void bindRemindItem(BaseViewHolder holder, MessageInfo item) {
        RemindElem elem = (RemindElem) item.getElemInfo().getMsg();

        String content = elem.getName() + " 发起了会议【" + elem.getContent() + "】";
        // The event time is formatted as month-day hour:minute with no year. Every case that shows
        // tv_event_time uses this same string.
        String date = "直播时间" + TimeUtils.date2String(new Date(elem.getEventTime()), "MM-dd HH:mm");

        // Age in seconds, treating getMsgTime as milliseconds: a message 90000 ms old passes 90 to
        // formatSecondsStr.
        String msgtime = DateUtils.formatSecondsStr((TimeUtils.getNowMills() - item.getMsgTime()) / 1000);

        // Types 1 to 5 each set their own wording, and type 4 hides the event-time line. Any other
        // value leaves tv_content and tv_event_time unchanged, but content still holds the default
        // sentence built above for the highlight step.
        switch (elem.getEventType()) {
            case 1:
                content = content + "的预告";
                holder.setText(R.id.tv_content, content);
                holder.setText(R.id.tv_event_time, date);
                holder.setVisible(R.id.tv_event_time, true);
                break;
            case 2:
                holder.setText(R.id.tv_content, content);
                holder.setText(R.id.tv_event_time, date);
                holder.setVisible(R.id.tv_event_time, true);
                break;
            case 3:
                content = elem.getName() + " 发起的会议【" + elem.getContent() + "】即将开始";
                holder.setText(R.id.tv_content, content);
                holder.setText(R.id.tv_event_time, date);
                holder.setVisible(R.id.tv_event_time, true);
                break;
            case 4:
                content = elem.getName() + " 对你的论文【" + elem.getContent() + "】表示了好奇";
                holder.setText(R.id.tv_content, content);
                holder.setVisible(R.id.tv_event_time, false);
                break;
            case 5:
                content = elem.getName() + " 邀请您成为会议【" + elem.getContent() + "】的主讲人";
                holder.setText(R.id.tv_content, content);
                holder.setText(R.id.tv_event_time, date);
                holder.setVisible(R.id.tv_event_time, true);
                break;

        }
        // highlight the sender name at the start of the content
        if (!TextUtils.isEmpty(elem.getName())) {
            int index = 0;
            index = index + elem.getName().length();
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#024E7D")), index - index + 0,
                    index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView textView = holder.getView(R.id.tv_content);
            // Clearing the text and then appending the spannable replaces what a recycled row held
            // with the styled text.
            textView.setText("");
            textView.append(span);

        }
        holder.setText(R.id.tv_msg_time, msgtime);


        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        GlideUtils.setCircleImage(mContext, iv_avatar, Utils.swapUrl(elem.getAvatar()), R.drawable.ic_morentouxiang);
        // These ids are reported to the adapter's child-click listener together with the row
        // position.
        holder.addOnClickListener(R.id.iv_avatar);
        holder.addOnClickListener(R.id.tv_delete);
        holder.addOnClickListener(R.id.ll_message);
    }

}
