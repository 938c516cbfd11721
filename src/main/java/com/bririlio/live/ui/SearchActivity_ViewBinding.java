/*
 * Connects a SearchActivity's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up each view by resource id inside the source view and assigns it to
 * the matching field on the target. unbind reverses this by nulling every field and then dropping
 * the target reference. Binding happens once, in the constructor, and unbind can run only once
 * after it.
 */
package com.bririlio.live.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the binding as already cleared.
     */
    protected T target;

    public SearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each ButterKnife lookup throws if the id is absent from source or the view has another
        // class, so a layout mismatch fails here at binding time. The quoted string names the
        // field in that error.
        target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        target.ivSearchKeywordClean = Utils.findRequiredViewAsType(source, R.id.iv_search_keyword_clean, "field 'ivSearchKeywordClean'", ImageView.class);
        target.tvSearchHistoryClean = Utils.findRequiredViewAsType(source, R.id.tv_search_history_clean, "field 'tvSearchHistoryClean'", TextView.class);
        target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etSearchKeyword'", EditText.class);
        target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
        target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
        target.rvSearchGuess = Utils.findRequiredViewAsType(source, R.id.rv_search_guess, "field 'rvSearchGuess'", RecyclerView.class);
        target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_search, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_search, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call nulled the target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSearchCancel = null;
        target.ivSearchKeywordClean = null;
        target.tvSearchHistoryClean = null;
        target.etSearchKeyword = null;
        target.rvSearchHistory = null;
        target.rlSearchHistory = null;
        target.rvSearchGuess = null;
        target.llSearchResult = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Dropping the reference lets the activity be collected even while this binding object is
        // still referenced.
        this.target = null;
    }
}
