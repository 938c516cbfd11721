/*
 * Binds PaperFragment's five view fields to views in the inflated layout by id, and clears them
 * again on unbind.
 */
package com.bririlio.live.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.bririlio.live.weights.PaperScrollViewPager;
import com.noober.background.view.BLTextView;

public class PaperFragment_ViewBinding<T extends PaperFragment> implements Unbinder {
  protected T target;

  public PaperFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source or its
    // view has another type.
    target.paperTablayout = Utils.findRequiredViewAsType(source, R.id.paper_tablayout, "field 'paperTablayout'", TabLayout.class);
    target.paperViewpager = Utils.findRequiredViewAsType(source, R.id.paper_viewpager, "field 'paperViewpager'", PaperScrollViewPager.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    target.mTvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'mTvUnreadCount'", BLTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding on to views that belong to a destroyed
    // layout.
    target.paperTablayout = null;
    target.paperViewpager = null;
    target.mLlSearch = null;
    target.mRlMessage = null;
    target.mTvUnreadCount = null;

    this.target = null;
  }
}
