/*
 * Attaches a SearchResultTotalFragment's result list and empty-state text to views found by id in
 * the given layout, and detaches them again. The constructor looks up each view and casts it to
 * its field's type. unbind nulls both fields and then the target, so a second unbind throws.
 */
package com.bririlio.live.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class SearchResultTotalFragment_ViewBinding<T extends SearchResultTotalFragment> implements Unbinder {
  protected T target;

  public SearchResultTotalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_search_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSearchResult = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
