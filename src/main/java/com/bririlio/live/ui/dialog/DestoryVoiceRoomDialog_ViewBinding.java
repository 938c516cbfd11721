/*
 * Connects the destroy dialog's cancel and confirm views to its methods with debounced click
 * listeners, and keeps both views so unbind can detach them. Build one binding per inflated view,
 * and call unbind no more than once.
 */
package com.bririlio.live.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class DestoryVoiceRoomDialog_ViewBinding<T extends DestoryVoiceRoomDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View confirmView;

  public DestoryVoiceRoomDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id; the quoted method name only
    // labels that error.
    view = Utils.findRequiredView(source, R.id.rv_voice_destory_cancel, "method 'cancelDestoryDialog'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDestoryDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_voice_destory_confirm, "method 'confirmDestoryDialog'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmDestoryDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so the owning lifecycle must call it
    // once.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
