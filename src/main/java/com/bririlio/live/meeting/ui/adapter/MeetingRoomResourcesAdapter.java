/*
 * Binds each MeetingResourceBean to item_meeting_backplayresources, writing its name into
 * tv_user_type and its value into tv_content exactly as they are.
 */
package com.bririlio.live.meeting.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.meeting.entity.MeetingResourceBean;

/**
 * One row per resource, showing its name and value.
 */
public class MeetingRoomResourcesAdapter extends BaseQuickAdapter<MeetingResourceBean, BaseViewHolder> {



    public MeetingRoomResourcesAdapter() {
        super(R.layout.item_meeting_backplayresources);
    }


    @Override
    protected void convert(BaseViewHolder helper, MeetingResourceBean item) {
        helper.setText(R.id.tv_user_type,item.name);
        helper.setText(R.id.tv_content,item.value);

    }

}
