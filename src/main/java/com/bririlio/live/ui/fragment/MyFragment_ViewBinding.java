/*
 * Binds ivAvatar, tvName and tvMenu of MyFragment in the constructor and sets them back to null in
 * unbind. A missing id or a view of the wrong type throws, and the field name is given in the
 * message. After target is cleared, any further unbind call throws IllegalStateException.
 */
package com.bririlio.live.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

/**
 * Finds each bound view in the layout and assigns it to the fragment's fields.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    protected T target;

    public MyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null at the end of unbind, so a second call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAvatar = null;
        target.tvName = null;
        target.tvMenu = null;

        this.target = null;
    }
}
