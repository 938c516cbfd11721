/*
 * Shows each subject's Chinese name and marks the text view selected when the entity's check flag
 * is set; the flag is read on every bind, so a change appears only after the row is notified.
 */
package com.bririlio.live.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.model.SubjectEntity;

public class SelectorSubjectAdapter extends BaseQuickAdapter<SubjectEntity, BaseViewHolder> {
    public SelectorSubjectAdapter() {
        super(R.layout.item_subject);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectEntity item) {
        helper.setText(R.id.tv_content, item.getNameCn());
        helper.getView(R.id.tv_content).setSelected(item.check);
    }
}
