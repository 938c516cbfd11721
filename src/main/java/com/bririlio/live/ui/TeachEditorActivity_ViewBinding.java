/*
 * Binds TeachEditorActivity's fields to views in its layout and clears them on unbind. The
 * constructor fills each field from source by resource id, and unbind nulls every field and
 * releases the activity.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class TeachEditorActivity_ViewBinding<T extends TeachEditorActivity> implements Unbinder {
    /**
     * Holds the activity until unbind, and is null once the binding is cleared.
     */
    protected T target;

    public TeachEditorActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The untyped lookup fits fields declared as plain View. It still throws if the id is
        // missing from source.
        target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.tv_save = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
        // The typed lookups also fail when the view's class does not match the field.
        target.et_workplace = Utils.findRequiredViewAsType(source, R.id.et_workplace, "field 'et_workplace'", EditText.class);
        target.et_domain = Utils.findRequiredViewAsType(source, R.id.et_domain, "field 'et_domain'", EditText.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_jobtitle = Utils.findRequiredViewAsType(source, R.id.tv_jobtitle, "field 'tv_jobtitle'", TextView.class);
        target.tv_remove = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails on a second call, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_back = null;
        target.tv_save = null;
        target.et_workplace = null;
        target.et_domain = null;
        target.tv_date = null;
        target.tv_jobtitle = null;
        target.tv_remove = null;

        // Releasing the activity lets it be collected after unbind.
        this.target = null;
    }
}
