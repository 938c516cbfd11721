/*
 * Connects UserHomeActivity's view fields to its layout. The constructor looks up each view by id
 * inside source and stores it in the matching field, and unbind sets every one of those fields
 * back to null. The activity keeps these fields package-private so this class, in the same
 * package, can write them directly.
 */
package com.bririlio.live.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.bririlio.live.weights.MyFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserHomeActivity_ViewBinding<T extends UserHomeActivity> implements Unbinder {
  protected T target;

  public UserHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the layout. The AsType variant also casts the view to the given class.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.coordinatorLayout = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", MyFlowLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_meeting_tips = Utils.findRequiredViewAsType(source, R.id.tv_meeting_tips, "field 'tv_meeting_tips'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_fansCount = Utils.findRequiredViewAsType(source, R.id.tv_fansCount, "field 'tv_fansCount'", TextView.class);
    target.tv_followCount = Utils.findRequiredViewAsType(source, R.id.tv_followCount, "field 'tv_followCount'", TextView.class);
    target.tv_brief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tv_brief'", TextView.class);
    target.tv_edit_profile = Utils.findRequiredView(source, R.id.tv_edit_profile, "field 'tv_edit_profile'");
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_back = null;
    target.coordinatorLayout = null;
    target.tagsView = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.iv_avatar = null;
    target.tv_meeting_tips = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_fansCount = null;
    target.tv_followCount = null;
    target.tv_brief = null;
    target.tv_edit_profile = null;
    target.tv_follow = null;

    this.target = null;
  }
}
