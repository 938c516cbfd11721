/*
 * Fills the meeting fragment's four view fields from the inflated layout by id, and each lookup
 * fails at once if the view is missing or has the wrong type. unbind nulls those fields and then
 * the target, so the fragment stops holding the views.
 */
package com.bririlio.live.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMeetingFragment_ViewBinding<T extends SearchMeetingFragment> implements Unbinder {
    protected T target;

    public SearchMeetingFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvSearchItem = Utils.findRequiredViewAsType(source, R.id.tv_search_item, "field 'tvSearchItem'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvSearchItem = Utils.findRequiredViewAsType(source, R.id.rv_search_item, "field 'rvSearchItem'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_search_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSearchItem = null;
        target.refreshLayout = null;
        target.rvSearchItem = null;
        target.tvEmpty = null;

        // Clearing target last makes this object unusable for any later unbind.
        this.target = null;
    }
}
