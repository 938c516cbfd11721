/*
 * Looks up four views of the user-removal screen (mBackView, mFinishView, mRecyclerView,
 * tv_selectorall) in a source view and assigns them to a MeetingRemoveUserActivity. unbind later
 * nulls those fields, so the constructor must run before the activity reads them.
 */
package com.bririlio.live.meeting.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class MeetingRemoveUserActivity_ViewBinding<T extends MeetingRemoveUserActivity> implements Unbinder {
  protected T target;

  public MeetingRemoveUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, quoting the field text
    // in the message, so a layout mismatch fails at bind time instead of as a later null.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mBackView'", ImageView.class);
    target.mFinishView = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mFinishView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_selectorall = Utils.findRequiredViewAsType(source, R.id.tv_selectorall, "field 'tv_selectorall'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: the first call clears target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBackView = null;
    target.mFinishView = null;
    target.mRecyclerView = null;
    target.tv_selectorall = null;

    this.target = null;
  }
}
