/*
 * Binds chat message beans to list rows, one row per message, showing the sender's name and the
 * message text.
 */
package com.bririlio.live.meeting.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.entity.MeetingMesageTextBean;
import com.bririlio.live.model.UserInfo;

public class MeetingRoomChatAdapter extends BaseQuickAdapter<MeetingMesageTextBean, BaseViewHolder> {

    UserInfo userInfo;

    public MeetingRoomChatAdapter() {
        super(R.layout.item_meeting_backplaychathistotry);
        userInfo = UserManager.getInstance().getUserInfo();
    }


    @Override
    protected void convert(BaseViewHolder helper, MeetingMesageTextBean item) {
        // A full-width colon follows the sender's name so it reads as a label. String
        // concatenation turns a null name or message into the text null.
        helper.setText(R.id.tv_user_name,item.name + "：");
        helper.setText(R.id.tv_content,item.msg + "");
    }
}
