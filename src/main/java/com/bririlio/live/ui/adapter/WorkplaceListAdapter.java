/*
 * Lists workplaces by name in item_workplace_selector and colours the first match of the current
 * search keyword inside each name; the whole row is registered as a child click target.
 */
package com.bririlio.live.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.model.WorkplaceEntity;

public class WorkplaceListAdapter  extends BaseQuickAdapter<WorkplaceEntity, BaseViewHolder> {

    public WorkplaceListAdapter() {
        super(R.layout.item_workplace_selector);
    }

    String keyword;

    @Override
    protected void convert(BaseViewHolder helper, WorkplaceEntity item) {
        TextView textView = helper.getView(R.id.name);
        // Matching uses a case-sensitive indexOf on the first occurrence. For example, "City
        // Hospital" with keyword "Hosp" gives start 5 and end 9, and those four characters are
        // coloured; with no match, start is -1 and the plain name is shown.
        if (!TextUtils.isEmpty(keyword)) {
            int start = item.getName().indexOf(keyword);
            int end = start + keyword.length();
            if (start >= 0 && end >= 0) {
                SpannableString ss = new SpannableString(item.getName());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#024E7D")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText("");
                textView.append(ss);
            } else {
                textView.setText(item.getName());
            }
        } else {
            textView.setText(item.getName());
        }
        helper.addOnClickListener(R.id.item_layout);
    }

    /**
     * This only stores the keyword: rows already on screen keep their old highlighting until they
     * are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
