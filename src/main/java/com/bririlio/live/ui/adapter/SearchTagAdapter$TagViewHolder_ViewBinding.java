/*
 * Links the tag row holder's title and content text fields to their layout views and releases them
 * on unbind.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class SearchTagAdapter$TagViewHolder_ViewBinding<T extends SearchTagAdapter.TagViewHolder> implements Unbinder {
  protected T target;

  public SearchTagAdapter$TagViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw when the view is absent or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_tag_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_search_tag_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;

    this.target = null;
  }
}
