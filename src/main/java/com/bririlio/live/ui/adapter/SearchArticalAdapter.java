/*
 * Binds article search results into holders whose title and time views are injected by
 * ButterKnife. Taps anywhere on the row go to the child-click listener.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.ArticleBean;

public class SearchArticalAdapter extends BaseQuickAdapter<ArticleBean, SearchArticalAdapter.ArticalViewHolder> {

    public SearchArticalAdapter() {
        super(R.layout.item_search_artical);
    }

    @Override
    protected void convert(SearchArticalAdapter.ArticalViewHolder holder, ArticleBean item) {
        holder.addOnClickListener(R.id.ll_search_artical);
        holder.tvArticalTitle.setText(item.title);
        holder.tvArticalTime.setText(String.format(mContext.getString(R.string.search_art_time),"2021.03.21"));
    }

     /**
      * The adapter creates this holder type for each row. The bind call in its constructor fills
      * the two annotated fields before convert reads them.
      */
     static class ArticalViewHolder extends BaseViewHolder {
         @BindView(R.id.tv_artical_title)
         TextView tvArticalTitle;
         @BindView(R.id.tv_artical_time)
         TextView tvArticalTime;

         public ArticalViewHolder(View view) {
             super(view);
             ButterKnife.bind(this, view);
         }
    }
}
