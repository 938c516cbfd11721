/*
 * Generated binder that copies the fragment's poster, finish-button and share views out of the
 * inflated layout into its fields, and clears them again on unbind. The constructor fills the
 * fields, and unbind nulls them and drops the target.
 */
package com.bririlio.live.meeting.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.lorvotia.lookback.weights.ShareView;
import com.lorvotia.lookback.weights.SpacePosterView;

public class MeetingSelectorOutstationFragment_ViewBinding<T extends MeetingSelectorOutstationFragment> implements Unbinder
{
  protected T target;

  public MeetingSelectorOutstationFragment_ViewBinding(T target, View view)
  {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.spacePosterView = Utils.findRequiredViewAsType(view, R.id.space_poster, "field 'spacePosterView'", SpacePosterView.class);
    target.tv_finish = Utils.findRequiredViewAsType(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.shareView = Utils.findRequiredViewAsType(view, R.id.share_view, "field 'shareView'", ShareView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // The target is cleared at the end, so a second unbind reaches this check and fails.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.spacePosterView = null;
    target.tv_finish = null;
    target.shareView = null;
    this.target = null;
  }
}
