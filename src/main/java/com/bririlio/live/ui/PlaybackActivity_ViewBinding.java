/*
 * Binds the views of a PlaybackActivity layout into the activity's fields and clears them again.
 * The constructor looks up each required view by id in the source view and casts it to the field's
 * type. unbind sets every field back to null and drops the target, so it can run only once; a
 * second call finds no target and throws.
 */
package com.bririlio.live.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.dueeeke.videoplayer.player.VideoView;

public class PlaybackActivity_ViewBinding<T extends PlaybackActivity> implements Unbinder {
  /**
   * Set in the constructor before any lookup, and null after unbind.
   */
  protected T target;

  public PlaybackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws, naming the quoted field, when the id is absent or
    // holds a view of another type.
    target.mainTablayout = Utils.findRequiredViewAsType(source, R.id.playback_tablayout, "field 'mainTablayout'", TabLayout.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.playback_viewpager, "field 'mainViewpager'", ViewPager.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", VideoView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.lin_title = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'lin_title'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTablayout = null;
    target.mainViewpager = null;
    target.mVideoView = null;
    target.iv_back = null;
    target.tv_title = null;
    target.ivShare = null;
    target.lin_title = null;

    this.target = null;
  }
}
