/*
 * Fills PaperDetailActivity's bound view fields and clears them again. The constructor looks up
 * each view by id in source and assigns it to the matching field on target; the lookup fails with
 * the quoted field name when a view is missing or of the wrong type. unbind sets every field and
 * the target reference to null, and a second call throws IllegalStateException. The constructor
 * must run before any bound field is read, and unbind after the last use.
 */
package com.bririlio.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.bririlio.live.weights.XCIndentTextView;

/**
 * The type bound lets the same binding serve any subclass of PaperDetailActivity.
 */
public class PaperDetailActivity_ViewBinding<T extends PaperDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are assigned; null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public PaperDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is only used in the error message when the view is missing or of the wrong
    // type.
    target.mRecyclerViewField = Utils.findRequiredViewAsType(source, R.id.recyclerViewField, "field 'mRecyclerViewField'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_nodd_author = Utils.findRequiredViewAsType(source, R.id.tv_nodd_author, "field 'tv_nodd_author'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", XCIndentTextView.class);
    target.tv_nodd_introduction = Utils.findRequiredViewAsType(source, R.id.tv_nodd_introduction, "field 'tv_nodd_introduction'", XCIndentTextView.class);
    target.iv_look1 = Utils.findRequiredViewAsType(source, R.id.iv_look1, "field 'iv_look1'", ImageView.class);
    target.iv_look2 = Utils.findRequiredViewAsType(source, R.id.iv_look2, "field 'iv_look2'", ImageView.class);
    target.iv_look3 = Utils.findRequiredViewAsType(source, R.id.iv_look3, "field 'iv_look3'", ImageView.class);
    // Bound as TextView to match the field's declared type, even though its name starts with iv.
    target.iv_paperhq = Utils.findRequiredViewAsType(source, R.id.iv_paperhq, "field 'iv_paperhq'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.lv_visitor = Utils.findRequiredViewAsType(source, R.id.lv_visitor, "field 'lv_visitor'", LinearLayout.class);
    target.lin_nodd = Utils.findRequiredViewAsType(source, R.id.lin_nodd, "field 'lin_nodd'", LinearLayout.class);
    target.lin_dd = Utils.findRequiredViewAsType(source, R.id.lin_dd, "field 'lin_dd'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.iv_paper_cover = Utils.findRequiredViewAsType(source, R.id.iv_paper_cover, "field 'iv_paper_cover'", ImageView.class);
    // The cover container is a ConstraintLayout, matching the field type it is cast to.
    target.cl_meeting_cover = Utils.findRequiredViewAsType(source, R.id.cl_meeting_cover, "field 'cl_meeting_cover'", ConstraintLayout.class);
    target.tv_dd = Utils.findRequiredViewAsType(source, R.id.tv_dd, "field 'tv_dd'", TextView.class);
    target.tv_nodd_qk = Utils.findRequiredViewAsType(source, R.id.tv_nodd_qk, "field 'tv_nodd_qk'", TextView.class);
    target.tv_qk = Utils.findRequiredViewAsType(source, R.id.tv_qk, "field 'tv_qk'", TextView.class);
    target.tv_nodd_time = Utils.findRequiredViewAsType(source, R.id.tv_nodd_time, "field 'tv_nodd_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_num_code = Utils.findRequiredViewAsType(source, R.id.tv_num_code, "field 'tv_num_code'", TextView.class);
    target.tv_nodd_num_code = Utils.findRequiredViewAsType(source, R.id.tv_nodd_num_code, "field 'tv_nodd_num_code'", TextView.class);
    // Cast to the app's XCIndentTextView, so the layout must use that class for this id.
    target.tv_paper_title = Utils.findRequiredViewAsType(source, R.id.tv_paper_title, "field 'tv_paper_title'", XCIndentTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to the views once the binding is
    // released.
    target.mRecyclerViewField = null;
    target.tv_title = null;
    target.tv_author = null;
    target.tv_nodd_author = null;
    target.tv_introduction = null;
    target.tv_nodd_introduction = null;
    target.iv_look1 = null;
    target.iv_look2 = null;
    target.iv_look3 = null;
    target.iv_paperhq = null;
    target.tv_download = null;
    target.tv_look = null;
    target.tv_title_name = null;
    target.iv_title_back = null;
    target.lv_visitor = null;
    target.lin_nodd = null;
    target.lin_dd = null;
    target.iv_head = null;
    target.tv_follow = null;
    target.iv_paper_cover = null;
    target.cl_meeting_cover = null;
    target.tv_dd = null;
    target.tv_nodd_qk = null;
    target.tv_qk = null;
    target.tv_nodd_time = null;
    target.tv_time = null;
    target.tv_num_code = null;
    target.tv_nodd_num_code = null;
    target.tv_paper_title = null;
    target.tv_name = null;
    target.tv_from = null;
    target.tv_share = null;

    // The target is cleared last, so any later unbind call reaches the guard above and throws.
    this.target = null;
  }
}
