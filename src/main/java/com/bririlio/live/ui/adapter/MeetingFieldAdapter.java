/*
 * Shows each tag as its value with a leading hash, so a value of AI displays as #AI, all in one
 * fixed row layout.
 */
package com.bririlio.live.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.TagBean;

public class MeetingFieldAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public MeetingFieldAdapter() {
        super(R.layout.item_meetingfield);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.tv_field, "#"+item.value);
    }
}
