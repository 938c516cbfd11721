/*
 * Binds and releases the views TopicActivity uses, in ButterKnife's binder pattern. The
 * constructor looks up each view by id inside source and stores it in the activity's
 * package-visible fields. findRequiredViewAsType throws when a view is missing or has another
 * type, and its message names the field. unbind nulls the same fields and then the target, so a
 * second call fails.
 */
package com.bririlio.live.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class TopicActivity_ViewBinding<T extends TopicActivity> implements Unbinder {
  protected T target;

  public TopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    // The field names differ from the ids here: the tab layout and the pager come from the
    // playback_ ids.
    target.mainTablayout = Utils.findRequiredViewAsType(source, R.id.playback_tablayout, "field 'mainTablayout'", TabLayout.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.playback_viewpager, "field 'mainViewpager'", ViewPager.class);
    target.recyclerViewHead = Utils.findRequiredViewAsType(source, R.id.recyclerViewHead, "field 'recyclerViewHead'", RecyclerView.class);
    target.tv_tagname = Utils.findRequiredViewAsType(source, R.id.tv_tagname, "field 'tv_tagname'", TextView.class);
    target.tv_topic_more = Utils.findRequiredViewAsType(source, R.id.tv_topic_more, "field 'tv_topic_more'", TextView.class);
    target.rel_users = Utils.findRequiredViewAsType(source, R.id.rel_users, "field 'rel_users'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_title_back = null;
    target.tv_title_name = null;
    target.mainTablayout = null;
    target.mainViewpager = null;
    target.recyclerViewHead = null;
    target.tv_tagname = null;
    target.tv_topic_more = null;
    target.rel_users = null;

    this.target = null;
  }
}
