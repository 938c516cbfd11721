/*
 * Binds search suggestions: each row shows the title, with matched fragments coloured through
 * HTML, and a tag naming the kind of result. The highlight string is walked in pairs of plain and
 * matched fragments. Their lengths serve as offsets into the title, so the coloured text is copied
 * from the title itself. Row taps go to the child-click listener.
 */
package com.bririlio.live.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.SearchGuessBean;

public class SearchGuessAdapter extends BaseQuickAdapter<SearchGuessBean, SearchGuessAdapter.SearchGuessViewholder> {

    public SearchGuessAdapter() {
        super(R.layout.item_search_guess);
    }

    @Override
    protected void convert(SearchGuessViewholder holder, SearchGuessBean item) {
        holder.addOnClickListener(R.id.rl_search_guess);
        // 关键字高亮字符串
        String highlightString = "";

        // Only the first highlight entry is used. With none, the plain title is shown.
        if (item.getHighlightField() != null && !item.getHighlightField().isEmpty()){
            highlightString =  item.getHighlightField().get(0).trim();
            // 原始字符串
            String origin = item.getTitle().trim();
            // 按 "|" 分割：偶数下标为普通片段，奇数下标为高亮片段
            String[] split = highlightString.split("\\|");
            // 用于拼接关键字高亮字符串
            StringBuilder sb = new StringBuilder();
            int flagIndex = 0;// 当前在原始字符串中的位置
            int i = 0;
            // Example: title "Deep learning" with highlight "Deep |learn|ing" splits into "Deep ",
            // "learn" and "ing". The first pass copies title characters 0 to 5, wraps characters 5
            // to 10 in the font tag and sets flagIndex to 10, and the loop then stops at i = 2.
            // The fragment lengths must fit inside the trimmed title, or substring throws.
            for (; i < split.length - 1; i=i+2) {
            // 匹配到关键字的开始下标
            int matchStartIndex = flagIndex + split[i].length();
            // 匹配到关键字的结束下标
            int matchEndIndex = matchStartIndex + split[i+1].length();
            String containFlagIntroduce = origin.substring(flagIndex, matchStartIndex);
                sb.append(containFlagIntroduce);
                sb.append("<font color=\"#024E7D\">");// 高亮字体设置为#024E7D
                sb.append(origin.substring(matchStartIndex, matchEndIndex));
                sb.append("</font>");
                flagIndex = matchEndIndex;
            }
            // With an odd fragment count, the last plain fragment is appended from the highlight
            // text, "ing" in the example. An even count ends with i equal to the length and adds
            // nothing.
            if (i != split.length){// 还剩一个未配对的普通片段
                sb.append(split[split.length - 1]);// 将剩下的字符串拼接
            }
            holder.tvContent.setText(Html.fromHtml(sb.toString()));
        }else{
            holder.tvContent.setText(item.getTitle());
        }

        String tagText = "";
        // Types 1 to 4 map to the user, meeting, article and tag labels; any other type gets an
        // empty tag.
        switch (item.getType()){
            case 1://用户
                tagText = mContext.getString(R.string.search_tag_user);
                break;
            case 2://会议
                tagText = mContext.getString(R.string.search_tag_meeting);
                break;
            case 3://文章
                tagText = mContext.getString(R.string.search_tag_article);
                break;
            case 4://标签
                tagText = mContext.getString(R.string.search_tag_tag);
                break;
        }
        holder.tvTag.setText(tagText);

    }
     static class SearchGuessViewholder extends BaseViewHolder {
         @BindView(R.id.tv_search_guess_tag)
         TextView tvTag;
         @BindView(R.id.tv_search_guess_content)
         TextView tvContent;

        public SearchGuessViewholder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
