/*
 * Assigns MainActivity's view pager and bottom navigation view from the source view hierarchy on
 * construction. Butter Knife fails here if either id is missing or has the wrong type. unbind
 * nulls both fields and then the target, so it can succeed only once per binding.
 */
package com.bririlio.live.ui;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.bririlio.live.weights.NoSwipeViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", NoSwipeViewPager.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bnv, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainViewpager = null;
    target.mBottomNavigationView = null;

    this.target = null;
  }
}
