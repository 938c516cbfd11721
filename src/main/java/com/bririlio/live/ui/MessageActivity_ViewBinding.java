/*
 * Looks up MessageActivity's back button, my-meeting button, message list and refresh layout in
 * the source view and stores them in the activity's fields; unbind nulls them all and then the
 * target.
 */
package com.bririlio.live.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_mymeeting = Utils.findRequiredView(source, R.id.tv_mymeeting, "field 'tv_mymeeting'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, since the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_mymeeting = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
