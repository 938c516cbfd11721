/*
 * Fills MeetingSelectorActivity's tab layout, view pager, title label and back icon from a source
 * view so that initView can configure them. Every lookup is required and throws on a missing or
 * mistyped view. unbind clears the four fields and the target one time only.
 */
package com.bririlio.live.meeting.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class MeetingSelectorActivity_ViewBinding<T extends MeetingSelectorActivity> implements Unbinder {
  protected T target;

  public MeetingSelectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainTablayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mainTablayout'", TabLayout.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
    // tv_title_name and iv_title_back must be set here before initView, which sets the title text
    // and the back click listener on them.
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mainTablayout = null;
    target.mainViewpager = null;
    target.tv_title_name = null;
    target.iv_title_back = null;

    this.target = null;
  }
}
