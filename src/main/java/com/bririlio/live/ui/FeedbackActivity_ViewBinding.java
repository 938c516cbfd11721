/*
 * Binds the five title and feedback views of a FeedbackActivity from its root view when
 * constructed, and clears them again in unbind.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type there, fails here instead of leaving a field null.
   */
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvFeedbackLimit = Utils.findRequiredViewAsType(source, R.id.tv_feedback_limit, "field 'tvFeedbackLimit'", TextView.class);
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
    target.tvFeedbackCommit = Utils.findRequiredViewAsType(source, R.id.tv_feedback_commit, "field 'tvFeedbackCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBack = null;
    target.tvTitleName = null;
    target.tvFeedbackLimit = null;
    target.etFeedbackContent = null;
    target.tvFeedbackCommit = null;

    this.target = null;
  }
}
