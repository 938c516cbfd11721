/*
 * Assigns the exit dialog's cancel and confirm TextViews from the inflated layout and nulls them
 * on unbind. The dialog attaches its own click listener to both right after this runs, so neither
 * id may be missing.
 */
package com.bririlio.live.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class ExitRoomDialog_ViewBinding<T extends ExitRoomDialog> implements Unbinder {
  protected T target;

  public ExitRoomDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvExitCancel = Utils.findRequiredViewAsType(source, R.id.tv_exit_cancel, "field 'tvExitCancel'", TextView.class);
    target.tvExitConfirm = Utils.findRequiredViewAsType(source, R.id.tv_exit_confirm, "field 'tvExitConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvExitCancel = null;
    target.tvExitConfirm = null;

    this.target = null;
  }
}
