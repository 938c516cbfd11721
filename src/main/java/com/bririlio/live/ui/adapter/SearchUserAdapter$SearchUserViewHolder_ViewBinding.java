/*
 * Wires a search-user holder to its row views. The constructor looks up five views by id and
 * stores them in the holder's fields, and unbind sets them back to null. ButterKnife's
 * findRequiredViewAsType throws if a view is absent or of the wrong type, and names the field in
 * the message.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class SearchUserAdapter$SearchUserViewHolder_ViewBinding<T extends SearchUserAdapter.SearchUserViewHolder>
        implements Unbinder {
    /**
     * The holder being filled; set to null once unbind has run.
     */
    protected T target;

    public SearchUserAdapter$SearchUserViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_search_user_head, "field 'ivUserHead'",
                ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_search_user_name, "field 'tvUserName'",
                TextView.class);
        target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_search_user_job, "field 'tvUserJob'",
                TextView.class);
        target.tvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_search_user_fans, "field 'tvUserFans'",
                TextView.class);
        target.tvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_search_user_follow, "field 'tvUserFollow'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUserHead = null;
        target.tvUserName = null;
        target.tvUserJob = null;
        target.tvUserFans = null;
        target.tvUserFollow = null;

        this.target = null;
    }
}
