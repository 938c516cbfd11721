/*
 * Finds the meeting room's list, container, tab layout, view pager, input label and share and
 * close icons in a source view and writes them into a MeetingRoomActivity. The same fields serve
 * subclasses such as MeetingRoomBusinessActivity, since T only has to extend MeetingRoomActivity.
 * unbind reverses the assignment once and then refuses further calls.
 */
package com.bririlio.live.meeting.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class MeetingRoomActivity_ViewBinding<T extends MeetingRoomActivity> implements Unbinder {
  protected T target;

  public MeetingRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in declaration order, and the first missing or mistyped view throws, leaving the
    // later fields unassigned.
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.recyclerViewMeeting, "field 'mListRv'", RecyclerView.class);
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainerFl'", FrameLayout.class);
    target.mainTablayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mainTablayout'", TabLayout.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListRv = null;
    target.mContainerFl = null;
    target.mainTablayout = null;
    target.mainViewpager = null;
    target.tv_input = null;
    target.iv_share = null;
    target.iv_close = null;

    // Dropping the reference means this binder no longer holds on to the activity after the screen
    // is gone.
    this.target = null;
  }
}
