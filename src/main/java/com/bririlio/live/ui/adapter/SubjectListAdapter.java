/*
 * Lists subjects by Chinese name and colors the first place where the current keyword appears. The
 * keyword is set from outside and read at bind time, and taps on item_layout go to the child click
 * listener.
 */
package com.bririlio.live.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.model.SubjectEntity;

public class SubjectListAdapter extends BaseQuickAdapter<SubjectEntity, BaseViewHolder> {
    String keyword;

    public SubjectListAdapter() {
        super(R.layout.item_subject_selector);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectEntity item) {
        TextView name = holder.getView(R.id.name);
        // indexOf finds the first match only: the name 有机化学 with keyword 化学 gives start 2 and
        // colors characters 2 to 4, while an empty or null keyword gives -1.
        int start = TextUtils.isEmpty(keyword) ? -1 : item.getNameCn().indexOf(keyword);
        // Highlight the keyword only when the name actually contains it
        if (start >= 0) {
            SpannableString string = new SpannableString(item.getNameCn());
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#024E7D")), start,
                    start + keyword.length(), 33);
            name.setText("");
            name.append(string);
        } else {
            name.setText(item.getNameCn());
        }
        holder.addOnClickListener(R.id.item_layout);
    }

    /**
     * Does not refresh the list; rows already shown keep their old highlight until they are
     * rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
