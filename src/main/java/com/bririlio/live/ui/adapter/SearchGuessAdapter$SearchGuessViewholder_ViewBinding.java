/*
 * Wires the suggestion holder's tag and content text fields to their layout views and clears them
 * on unbind.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class SearchGuessAdapter$SearchGuessViewholder_ViewBinding<T extends SearchGuessAdapter.SearchGuessViewholder> implements Unbinder {
  protected T target;

  public SearchGuessAdapter$SearchGuessViewholder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw when the holder is created.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_search_guess_tag, "field 'tvTag'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_search_guess_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTag = null;
    target.tvContent = null;

    this.target = null;
  }
}
