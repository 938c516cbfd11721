/*
 * Looks up the audience row's avatar and name views in the inflated item view, stores them in the
 * holder's fields, and clears those fields again on unbind.
 */
package com.bririlio.live.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class VoiceAudienceAdapter$VoiceAudienceViewHolder_ViewBinding<T extends VoiceAudienceAdapter.VoiceAudienceViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceAudienceAdapter$VoiceAudienceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and names the quoted field in the error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_audience_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_audience_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;

    this.target = null;
  }
}
