/*
 * Binds the seven views of fragment_meeting into MeetingFragment's package-private fields in the
 * constructor and sets them back to null in unbind. Each lookup is required, so a missing id or a
 * view of another type throws, and the field name is given in the message. After unbind clears
 * target, any further unbind call throws IllegalStateException.
 */
package com.bririlio.live.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.noober.background.view.BLTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Finds each bound view in the layout and assigns it to the fragment's fields.
 */
public class MeetingFragment_ViewBinding<T extends MeetingFragment> implements Unbinder {
  protected T target;

  public MeetingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ll_search, rl_message and iv_create are the ids MeetingFragment.onClick switches on.
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    target.mTvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'mTvUnreadCount'", BLTextView.class);
    target.mIvCreate = Utils.findRequiredViewAsType(source, R.id.iv_create, "field 'mIvCreate'", ImageView.class);
    target.mRvTopHead = Utils.findRequiredViewAsType(source, R.id.rv_top_head, "field 'mRvTopHead'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check is what makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlSearch = null;
    target.mRlMessage = null;
    target.mTvUnreadCount = null;
    target.mIvCreate = null;
    target.mRvTopHead = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
