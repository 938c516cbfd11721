/*
 * Fills the online-member list: convert puts each UserBean's name in tv_name and loads its avatar,
 * after Utils.swapUrl, into iv_avatar as a circle, with ic_head_default as the fallback image.
 */
package com.bririlio.live.meeting.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

/**
 * One cell per user in the meeting: avatar and name.
 */
public class MeetingRoomOnlineAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public MeetingRoomOnlineAdapter() {
        super(R.layout.item_meeting_online);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_name, item.getName());
        GlideUtils.setCircleImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), Utils.swapUrl(item.getAvatar()), R.drawable.ic_head_default);
    }
}
