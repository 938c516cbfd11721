/*
 * Connects the float-permission dialog's tv_cancel and tv_float_permission_open views to
 * cancelDialog and floatPermissionOpen through debounced click listeners. It holds both views so
 * unbind can clear their listeners.
 */
package com.bririlio.live.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class FloatPermissionDialog_ViewBinding<T extends FloatPermissionDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View openView;

  public FloatPermissionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelDialog'");
    cancelView = view;
    // The debouncing listener ignores a second click delivered before the first has been handled,
    // so one double tap does not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_float_permission_open, "method 'floatPermissionOpen'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.floatPermissionOpen();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a repeated unbind, since target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    cancelView.setOnClickListener(null);
    cancelView = null;
    openView.setOnClickListener(null);
    openView = null;

    this.target = null;
  }
}
