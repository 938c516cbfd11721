/*
 * Shows one round avatar per UserBean. Each avatar URL is passed through Utils.swapUrl before
 * loading, with the default head drawable as the placeholder. Only the image is bound for each
 * row; no text is set.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class MeetingHeadAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public MeetingHeadAdapter() {
        super(R.layout.item_meetinghead);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView tv_head = helper.getView(R.id.tv_head);
        GlideUtils.setCircleImage(tv_head.getContext(), tv_head, Utils.swapUrl(item.getAvatar()), R.drawable.ic_head_default_light);
    }
}
