/*
 * Binds meeting entries in two layouts chosen by the bean's type, 0 or 1. Type 0 rows show a title
 * with the meeting time and a registered cancel button. Type 1 rows show an avatar, a title whose
 * wording depends on whether meetingStatus is -1, the time, and an action button whose text and
 * selected state follow meetingStatus. Payload updates refresh only that action button.
 */
package com.bririlio.live.ui.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingSubBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.Date;
import java.util.List;

public class MyMeetingAdapter extends BaseMultiItemQuickAdapter<MeetingSubBean, BaseViewHolder> {

    public MyMeetingAdapter(List<MeetingSubBean> data) {
        super(data);
        addItemType(0, R.layout.item_my_meeting);
        addItemType(1, R.layout.item_other_meeting);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, MeetingSubBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        if (!payloads.isEmpty()) {
            showMeetingState(helper, item);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MeetingSubBean bean) {
        switch (bean.type) {
            case 0:
                bindMyMeeting(holder, bean);
                break;
            case 1:
                bindOtherMeeting(holder, bean);
                break;
            default:
                break;
        }
    }

    private void bindMyMeeting(BaseViewHolder holder, MeetingSubBean bean) {
        holder.addOnClickListener(R.id.tv_meeting_cancel);
        // The string resource is filled with the content and the time formatted as MM月dd日HH:mm.
        holder.setText(R.id.tv_meeting_title, String.format(mContext.getString(R.string.my_meeting_my_name), bean.content, TimeUtils.date2String(new Date(bean.meetingTime), "MM月dd日HH:mm")));
    }

    private void bindOtherMeeting(BaseViewHolder holder, MeetingSubBean bean) {
        // Registers both the action button and the avatar for child clicks in one call.
        holder.addOnClickListener(R.id.tv_meeting_oper, R.id.iv_meeting_head);
        ImageView iv_head = holder.getView(R.id.iv_meeting_head);
        TextView tv_meeting_title = holder.getView(R.id.tv_meeting_title);
        TextView tv_meeting_time = holder.getView(R.id.tv_meeting_time);

        GlideUtils.setCircleImage(mContext, iv_head, Utils.swapUrl(bean.avatar),
                R.drawable.ic_head_default_light);

        // -1 = finished meeting
        if (bean.meetingStatus == -1) {
            tv_meeting_title.setText(Html.fromHtml(String.format(mContext.getString(R.string.my_meeting_other_name_finish), bean.name, bean.content)));
        } else {
            tv_meeting_title.setText(Html.fromHtml(String.format(mContext.getString(R.string.my_meeting_other_name), bean.name, bean.content)));
        }
        tv_meeting_time.setText(String.format(mContext.getString(R.string.my_meeting_time), TimeUtils.date2String(new Date(bean.meetingTime), "MM-dd HH:mm")));
        showMeetingState(holder, bean);
    }

    /**
     * A meetingStatus of -1 gives the delete text, 1 gives the in-live text with the button
     * selected, and any other value gives the cancel text. The non-live branches reset selected to
     * false so that a recycled row does not stay highlighted.
     */
    private void showMeetingState(BaseViewHolder holder, MeetingSubBean bean) {
        TextView tv_meeting_oper = holder.getView(R.id.tv_meeting_oper);

        switch (bean.meetingStatus) {
            case -1:
                tv_meeting_oper.setText(mContext.getString(R.string.my_meeting_delete));
                tv_meeting_oper.setSelected(false);
                break;
            case 1:
                tv_meeting_oper.setText(mContext.getString(R.string.my_meeting_in_live));
                tv_meeting_oper.setSelected(true);
                break;
            default:
                tv_meeting_oper.setText(mContext.getString(R.string.my_meeting_order_cancel));
                tv_meeting_oper.setSelected(false);
                break;

        }
    }

}
