package com.bririlio.live.meeting.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.ui.CreateVoiceRoomActivity;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

/**
 * The speakers of a meeting being created, in a row of avatars, ending with the "+" (add) and "-"
 * (remove) tiles, which the create screens put in as users with the uids ADD_UID and DEL_UID.
 */
public class MeetingCreateRoomAdapter extends BaseQuickAdapter<MeetingUserBean, BaseViewHolder> {

    public MeetingCreateRoomAdapter() {
        super(R.layout.item_meeting_create_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingUserBean item) {
        boolean add = item.uid == CreateVoiceRoomActivity.ADD_UID;
        boolean tile = add || item.uid == CreateVoiceRoomActivity.DEL_UID;
        helper.setGone(R.id.tv_user_tile, tile);
        helper.setGone(R.id.iv_user_head, !tile);
        if (tile) {
            helper.setText(R.id.tv_user_tile, add ? "+" : "-");
        } else {
            GlideUtils.setCircleImage(mContext, (ImageView) helper.getView(R.id.iv_user_head), Utils.swapUrl(item.avatar), R.drawable.ic_head_default_light);
        }
    }
}
