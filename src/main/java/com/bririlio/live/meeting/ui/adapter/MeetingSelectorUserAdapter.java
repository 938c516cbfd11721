package com.bririlio.live.meeting.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

/**
 * One user to pick as a speaker: tick, avatar, name and workplace. The row and the tick report to
 * the child click listener, which toggles isSelect.
 */
public class MeetingSelectorUserAdapter extends BaseQuickAdapter<MeetingUserBean, BaseViewHolder> {

    public MeetingSelectorUserAdapter() {
        super(R.layout.item_meeting_user_selector);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingUserBean item) {
        helper.setText(R.id.tv_user_name, item.name);
        helper.setText(R.id.tv_user_job, item.workplace);
        // The tick follows isSelect, so a recycled row never keeps another user's state.
        helper.getView(R.id.iv_user_sel).setSelected(item.isSelect);
        GlideUtils.setCircleImage(mContext, (ImageView) helper.getView(R.id.iv_user_head), Utils.swapUrl(item.avatar), R.drawable.ic_head_default_light);
        helper.addOnClickListener(R.id.root_layout, R.id.iv_user_sel);
    }
}
