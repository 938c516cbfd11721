/*
 * Binds the back view, the tab indicator and the pager of a FriendListActivity from its root view,
 * and sets them back to null in unbind.
 */
package com.bririlio.live.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendListActivity_ViewBinding<T extends FriendListActivity> implements Unbinder {
  protected T target;

  public FriendListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back button is looked up only as a plain View, since the activity just attaches a click
    // listener to it.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, as the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
