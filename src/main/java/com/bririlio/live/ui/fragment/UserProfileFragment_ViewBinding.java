/*
 * Binds the two RecyclerView fields of UserProfileFragment to their views in the layout and sets
 * them back to null in unbind.
 */
package com.bririlio.live.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class UserProfileFragment_ViewBinding<T extends UserProfileFragment> implements Unbinder {
  protected T target;

  public UserProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id, and the field name is put in the
    // message.
    target.rv_job = Utils.findRequiredViewAsType(source, R.id.rv_job, "field 'rv_job'", RecyclerView.class);
    target.rv_education = Utils.findRequiredViewAsType(source, R.id.rv_education, "field 'rv_education'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_job = null;
    target.rv_education = null;

    this.target = null;
  }
}
