/*
 * Connects MyMeetingListActivity's title bar, refresh layout, list, main-page link and
 * empty-layout fields to views in the inflated layout, and releases them. Each lookup fails with
 * the quoted field name if its id is missing or the view has another type, so the layout and the
 * field types must stay in step. unbind nulls every field and the stored target.
 */
package com.bririlio.live.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMeetingListActivity_ViewBinding<T extends MyMeetingListActivity> implements Unbinder {
    protected T target;

    public MyMeetingListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        // refreshLayout must be a SmartRefreshLayout in the layout, because the activity calls its
        // refresh and load-more methods.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvMeetingList = Utils.findRequiredViewAsType(source, R.id.rv_meeting_list, "field 'rvMeetingList'", RecyclerView.class);
        target.tvMeetingMain = Utils.findRequiredViewAsType(source, R.id.tv_meeting_main, "field 'tvMeetingMain'", TextView.class);
        target.llMeetingEmpty = Utils.findRequiredViewAsType(source, R.id.ll_meeting_empty, "field 'llMeetingEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTitleBack = null;
        target.tvTitleName = null;
        target.refreshLayout = null;
        target.rvMeetingList = null;
        target.tvMeetingMain = null;
        target.llMeetingEmpty = null;

        this.target = null;
    }
}
