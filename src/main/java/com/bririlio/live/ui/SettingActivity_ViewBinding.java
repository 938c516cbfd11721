/*
 * Binds SettingActivity's fields to views in its layout and clears them again on unbind. The
 * constructor fills every field from source by resource id, and unbind nulls them and releases the
 * activity.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.bririlio.live.view.SelectorButton;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Holds the activity until unbind, and is null once the binding is cleared.
     */
    protected T target;

    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, so a
        // layout mismatch surfaces at construction.
        target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.rlSettingAccount = Utils.findRequiredViewAsType(source, R.id.rl_setting_account, "field 'rlSettingAccount'", RelativeLayout.class);
        target.sbNotice = Utils.findRequiredViewAsType(source, R.id.sb_notice, "field 'sbNotice'", SelectorButton.class);
        target.rlSettingCache = Utils.findRequiredViewAsType(source, R.id.rl_setting_cache, "field 'rlSettingCache'", RelativeLayout.class);
        // tvCache is bound to the tv_setting_cache id, not to an id named after the field.
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tvCache'", TextView.class);
        target.rlSettingPrivate = Utils.findRequiredViewAsType(source, R.id.rl_setting_private, "field 'rlSettingPrivate'", RelativeLayout.class);
        target.rlSettingFeedback = Utils.findRequiredViewAsType(source, R.id.rl_setting_feedback, "field 'rlSettingFeedback'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails on a second call, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTitleBack = null;
        target.tvTitleName = null;
        target.rlSettingAccount = null;
        target.sbNotice = null;
        target.rlSettingCache = null;
        target.tvCache = null;
        target.rlSettingPrivate = null;
        target.rlSettingFeedback = null;

        // Releasing the activity lets it be collected after unbind.
        this.target = null;
    }
}
