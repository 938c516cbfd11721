/*
 * Binds each UserBean to a row with a round avatar and one text view. tv_schoolname receives the
 * user's nickname. The avatar URL goes through Utils.swapUrl before loading, with the default head
 * drawable as the placeholder. No click listeners are registered.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class MeetingTopHeadAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public MeetingTopHeadAdapter() {
        super(R.layout.item_meetingtophead);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        TextView tv_schoolname = helper.getView(R.id.tv_schoolname);
        ImageView tv_head = helper.getView(R.id.tv_head);

        tv_schoolname.setText(item.getNickname());
        GlideUtils.setCircleImage(tv_head.getContext(), tv_head, Utils.swapUrl(item.getAvatar()), R.drawable.ic_head_default_light);

    }
}
