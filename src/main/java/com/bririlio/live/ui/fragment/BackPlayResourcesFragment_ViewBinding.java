/*
 * Wires a fragment's list and refresh layout out of its inflated view. The constructor locates
 * both by id under source and assigns them to the target, and unbind nulls both fields and the
 * target reference. unbind must not run twice.
 */
package com.bririlio.live.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Finds the list and its refresh layout in fragment_meeting_backplayresources and assigns them to the fragment's fields.
 */
public class BackPlayResourcesFragment_ViewBinding<T extends BackPlayResourcesFragment> implements Unbinder {
    protected T target;

    public BackPlayResourcesFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view's type does not match;
        // the description string names the field in that failure.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        // Dropping the target means this binding no longer keeps the fragment reachable.
        this.target = null;
    }
}
