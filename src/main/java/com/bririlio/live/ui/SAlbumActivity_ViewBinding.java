/*
 * Butter Knife binding for SAlbumActivity: the constructor finds each of the activity's 13
 * @BindView ids in the source view and assigns the cast view to the matching field, and unbind
 * sets those same fields back to null. It writes the fields directly, which works because they are
 * package-private and this class sits in the same package.
 */
package com.bririlio.live.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SAlbumActivity_ViewBinding<T extends SAlbumActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already cleared.
   */
  protected T target;

  public SAlbumActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.recyclerviewMain = Utils.findRequiredViewAsType(source, R.id.recyclerViewMine, "field 'recyclerviewMain'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTipsNum = Utils.findRequiredViewAsType(source, R.id.tv_tips_num, "field 'tvTipsNum'", TextView.class);
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rlToolbarTitle = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_title, "field 'rlToolbarTitle'", RelativeLayout.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.ivToolbarShare = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_share, "field 'ivToolbarShare'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerviewMain = null;
    target.mRefreshLayout = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvTipsNum = null;
    target.tvTipsContent = null;
    target.ivBack = null;
    target.ivShare = null;
    target.appBarLayout = null;
    target.rlToolbarTitle = null;
    target.ivToolbarBack = null;
    target.ivToolbarShare = null;
    target.toolbarLayout = null;

    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
