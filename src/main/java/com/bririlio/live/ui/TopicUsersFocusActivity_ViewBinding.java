/*
 * Binds and releases the views TopicUsersFocusActivity uses, in ButterKnife's binder pattern. The
 * constructor finds each view by id inside source, checks its type and stores it in the activity's
 * fields, and it throws if any view is missing. unbind nulls those fields and then the target, so
 * a repeated unbind throws.
 */
package com.bririlio.live.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicUsersFocusActivity_ViewBinding<T extends TopicUsersFocusActivity> implements Unbinder {
  protected T target;

  public TopicUsersFocusActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    // The id recyclerViewField is stored in the field mRecyclerViewField.
    target.mRecyclerViewField = Utils.findRequiredViewAsType(source, R.id.recyclerViewField, "field 'mRecyclerViewField'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Despite their names, both selector views are bound as TextViews.
    target.iv_paperll = Utils.findRequiredViewAsType(source, R.id.iv_paperll, "field 'iv_paperll'", TextView.class);
    target.iv_paperhq = Utils.findRequiredViewAsType(source, R.id.iv_paperhq, "field 'iv_paperhq'", TextView.class);
    // The refresh layout is bound as SmartRefreshLayout, the type whose load-more listener the
    // activity sets.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_all_focus = Utils.findRequiredViewAsType(source, R.id.tv_all_focus, "field 'tv_all_focus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is already null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_title_back = null;
    target.tv_title_name = null;
    target.mRecyclerViewField = null;
    target.tv_title = null;
    target.iv_paperll = null;
    target.iv_paperhq = null;
    target.mRefreshLayout = null;
    target.tv_all_focus = null;

    this.target = null;
  }
}
