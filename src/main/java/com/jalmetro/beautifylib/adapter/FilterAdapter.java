/*
 * Shows the filter effects from FilterUtils.getEffectList as a row of fixed-width RecyclerView
 * items and tracks which one is selected. Selection is held twice: in each entry's isSelected
 * flag, which binding reads to style the title and show the dot, and in latestPosition, the index
 * of the current pick. A click sets the new flag, clears the old one, refreshes both rows and
 * passes the entry to the listener. The first entry starts selected, matching latestPosition's
 * default of 0.
 */
package com.jalmetro.beautifylib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jalmetro.beautifylib.R;
import com.jalmetro.beautifylib.entity.Filter_Effect_Info;
import com.jalmetro.beautifylib.utils.FilterUtils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FileterViewHolder> {
    private List<Filter_Effect_Info> filterBeans;
    private OnFilterSelectListener mFilterSelectListener;
    private Context mContext;

    private int viewWidth;
    /**
     * Index of the selected entry; starts at 0 so it agrees with the flag set in the constructor.
     */
    private int latestPosition;

    public FilterAdapter(Context context, OnFilterSelectListener filterSelectListener) {
        this.mContext = context;
        mFilterSelectListener = filterSelectListener;

        // About four items fit across the screen; e.g. a 1080px wide screen at density 3 gives
        // 1080 / 4 - 30 = 240px per item.
        viewWidth = ScreenUtils.getScreenWidth() / 4 - SizeUtils.dp2px(10);

        filterBeans = FilterUtils.getEffectList();
        Filter_Effect_Info filterBean = filterBeans.get(0);
        if (filterBean != null) {
            filterBean.isSelected = true;
        }
    }

    @Override
    public FileterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FileterViewHolder holder, final int position) {
        // Skips binding when the list is null or shorter than the requested position.
        if (filterBeans != null && filterBeans.size() > position) {
            final Filter_Effect_Info filterBean = filterBeans.get(position);

            RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) holder.rlItem.getLayoutParams();
            itemViewLayoutParams.width = viewWidth;
            holder.rlItem.setLayoutParams(itemViewLayoutParams);

            // Both the title's selected state and the dot follow the entry's flag, so a rebind
            // after notifyItemChanged redraws the selection.
            holder.tvTitle.setSelected(filterBean.isSelected);
            holder.viewPoint.setVisibility(filterBean.isSelected ? View.VISIBLE : View.GONE);

            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilterSelectListener != null) {
                        // Reads the position at click time instead of the bound position, which
                        // can be stale after the list changes.
                        int newPosition = holder.getAdapterPosition();
                        // A click on the already selected item does nothing and does not call the
                        // listener again.
                        if (newPosition != latestPosition) {
                            filterBean.isSelected = true;

                            filterBeans.get(latestPosition).isSelected = false;
                            notifyItemChanged(latestPosition);//刷新上次选择的item
                            notifyItemChanged(newPosition);//刷新本次选择的item

                            mFilterSelectListener.onFilterSelected(filterBean);
                            // Updated only after both rows are notified, so the old index is still
                            // available above.
                            latestPosition = newPosition;
                        }
                    }
                }
            });

            holder.tvTitle.setText(filterBean.name);

        }
    }

    @Override
    public int getItemCount() {
        return filterBeans != null ? filterBeans.size() : 0;
    }

    /**
     * Caches the item's container, title and dot views so binding does not look them up again.
     */
    static class FileterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItem;
        private TextView tvTitle;
        private View viewPoint;

        public FileterViewHolder(final View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_filter_item);
            tvTitle = itemView.findViewById(R.id.tv_filter_title);
            viewPoint = itemView.findViewById(R.id.view_filter_point);
        }
    }

    /**
     * Called once per change of selection with the newly chosen entry.
     */
    public interface OnFilterSelectListener {
        void onFilterSelected(Filter_Effect_Info effect_info);
    }
}
