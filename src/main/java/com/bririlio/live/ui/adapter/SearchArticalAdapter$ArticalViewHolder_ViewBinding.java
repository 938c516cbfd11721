/*
 * Connects the article row holder's two text fields to views in its layout and clears them on
 * unbind.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class SearchArticalAdapter$ArticalViewHolder_ViewBinding<T extends SearchArticalAdapter.ArticalViewHolder> implements Unbinder {
  protected T target;

  public SearchArticalAdapter$ArticalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a broken layout
    // fails as soon as the holder is created.
    target.tvArticalTitle = Utils.findRequiredViewAsType(source, R.id.tv_artical_title, "field 'tvArticalTitle'", TextView.class);
    target.tvArticalTime = Utils.findRequiredViewAsType(source, R.id.tv_artical_time, "field 'tvArticalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvArticalTitle = null;
    target.tvArticalTime = null;

    this.target = null;
  }
}
