/*
 * Binds tag search results, with the tag value as the title and its brief below it. Row taps go to
 * the child-click listener.
 */
package com.bririlio.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.TagBean;

public class SearchTagAdapter extends BaseQuickAdapter<TagBean, SearchTagAdapter.TagViewHolder> {

    public SearchTagAdapter() {
        super(R.layout.item_search_tag);
    }

    @Override
    protected void convert(SearchTagAdapter.TagViewHolder holder, TagBean item) {
        holder.addOnClickListener(R.id.ll_search_tag);
        holder.tvTitle.setText(item.value);
        // Visibility is set in both directions because holders are reused. An empty or null brief
        // hides the content view, and the text is still set so no earlier brief is left behind.
        holder.tvContent.setVisibility(TextUtils.isEmpty(item.brief)? View.GONE : View.VISIBLE);
        holder.tvContent.setText(item.brief);
    }

    static class TagViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_search_tag_title)
        TextView tvTitle;
        @BindView(R.id.tv_search_tag_content)
        TextView tvContent;

        public TagViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
