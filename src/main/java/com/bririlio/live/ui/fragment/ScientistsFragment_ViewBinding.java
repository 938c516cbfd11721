/*
 * Binds the fragment's banner, indicators, pager, search bar, message area and unread badge from
 * the inflated layout, and clears them again later. The constructor looks up each view by id in
 * `source`, casts it to the field's type and stores it on `target`. `unbind()` nulls those same
 * fields and drops its own reference, so it can only succeed once per binder.
 */
package com.bririlio.live.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bririlio.live.R;
import com.bririlio.live.weights.IndicatorView;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ScientistsFragment_ViewBinding<T extends ScientistsFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses ButterKnife's required-view helper, which throws if the id is absent or the
     * view has another type; the quoted field name goes into that error message.
     */
    public ScientistsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", ConvenientBanner.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);
        target.scientistsViewpager = Utils.findRequiredViewAsType(source, R.id.scientists_viewpager, "field 'scientistsViewpager'", ViewPager.class);
        target.scientistsIndicator = Utils.findRequiredViewAsType(source, R.id.scientists_indicator, "field 'scientistsIndicator'", MagicIndicator.class);
        target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
        target.mTvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'mTvUnreadCount'", BLTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second `unbind()` reaches this check with `target` already null and fails rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvBanner = null;
        target.indicatorView = null;
        target.scientistsViewpager = null;
        target.scientistsIndicator = null;
        target.mLlSearch = null;
        target.mRlMessage = null;
        target.mTvUnreadCount = null;

        // Clearing the reference last stops the binder from keeping the fragment reachable after
        // unbinding.
        this.target = null;
    }
}
