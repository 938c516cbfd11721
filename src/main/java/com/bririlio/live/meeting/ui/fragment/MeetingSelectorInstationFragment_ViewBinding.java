/*
 * Binds the three views of MeetingSelectorInstationFragment. The constructor looks each view up by
 * id in the inflated layout and writes it into the fragment's package-private fields, and unbind
 * clears those fields again. A missing required view fails during construction. unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.bririlio.live.meeting.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetingSelectorInstationFragment_ViewBinding<T extends MeetingSelectorInstationFragment> implements Unbinder {
  protected T target;

  public MeetingSelectorInstationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tv_finish = null;
  }
}
