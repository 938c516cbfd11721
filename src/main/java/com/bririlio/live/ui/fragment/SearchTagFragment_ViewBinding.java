/*
 * Attaches a SearchTagFragment's title text, refresh layout, result list and empty-state text to
 * views found by id in the inflated layout, and detaches them again. Each lookup also casts the
 * view to its field's type. unbind nulls all four fields and then the target, so a second unbind
 * throws IllegalStateException instead of running again.
 */
package com.bririlio.live.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTagFragment_ViewBinding<T extends SearchTagFragment> implements Unbinder {
  protected T target;

  public SearchTagFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSearchItem = Utils.findRequiredViewAsType(source, R.id.tv_search_item, "field 'tvSearchItem'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvSearchItem = Utils.findRequiredViewAsType(source, R.id.rv_search_item, "field 'rvSearchItem'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_search_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearchItem = null;
    target.refreshLayout = null;
    target.rvSearchItem = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
