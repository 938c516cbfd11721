/*
 * Renders each career entry as one line of text in item_experience and, in editor mode, shows the
 * row's icon. The mode is fixed at construction and defaults to browser. convert builds the text
 * from the entry's dates, workplace and job title, and registers tv_content as a child click
 * target, so taps reach the host's child-click listener.
 */
package com.bririlio.live.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.CareerEntity;

public class UserExperienceAdapter extends BaseQuickAdapter<CareerEntity, BaseViewHolder> {
    public static final int MODE_BROWSER = 0;
    public static final int MODE_EDITOR = 1;
    private int mode;

    public UserExperienceAdapter() {
        this(MODE_BROWSER);
    }

    public UserExperienceAdapter(int mode) {
        super(R.layout.item_experience);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerEntity item) {
        StringBuilder buffer = new StringBuilder();
        // With no start time, type 1 gets the employment prefix and type 2 the study prefix; any
        // other type adds no prefix, which leaves just the workplace and title.
        if (TextUtils.isEmpty(item.getStartTime())) {
            switch (item.getType()) {
                case 1:
                    buffer.append("曾就职  ");
                    break;
                case 2:
                    buffer.append("曾就读  ");
                    break;
                default:
                    break;
            }
        } else {
            // In the dated form, start 2015, end 2018, workplace X and title Engineer give
            // "2015-2018  X  Engineer"; the end time is appended even when it is empty.
            buffer.append(item.getStartTime());
            buffer.append("-");
            buffer.append(item.getEndTime());
            buffer.append("  ");
        }
        buffer.append(item.getWorkplace());
        if (!TextUtils.isEmpty(item.getJobTitle())) {
            buffer.append("  ");
            buffer.append(item.getJobTitle());
        }
        helper.setText(R.id.tv_content, buffer);
        // setGone with true makes the icon visible, so it shows only in editor mode and is gone in
        // browser mode.
        if (mode == MODE_EDITOR) {
            helper.setGone(R.id.iv_icon,true);
        } else {
            helper.setGone(R.id.iv_icon,false);
        }
        helper.addOnClickListener(R.id.tv_content);
    }
}
