/*
 * Binds the OBS viewer screen's tab layout, view pager, input label, share and close icons and its
 * Tencent TXCloudVideoView to a MeetingRoomObsActivity. Every view is required, and a missing id
 * or wrong type throws during construction. unbind clears the same six fields and the target once,
 * and a repeat call throws.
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
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MeetingRoomObsActivity_ViewBinding<T extends MeetingRoomObsActivity> implements Unbinder {
  protected T target;

  public MeetingRoomObsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainTablayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mainTablayout'", TabLayout.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // mVideoView is the player surface that this layout uses for the live stream, in place of the
    // list and container views bound for MeetingRoomActivity.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.liveplayer_video_view, "field 'mVideoView'", TXCloudVideoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a double unbind: the first call nulls target at the end, so any second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mainTablayout = null;
    target.mainViewpager = null;
    target.tv_input = null;
    target.iv_share = null;
    target.iv_close = null;
    target.mVideoView = null;

    // Clearing target last means the guard above only trips on a later call.
    this.target = null;
  }
}
