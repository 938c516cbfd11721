/*
 * Binds UserBean rows in the search results: avatar, name, a workplace and job line, fan and
 * follow counts, and a follow button. convert does a full bind. A notifyItemChanged call with a
 * payload, such as the one SearchTotalAdapter.updateUserFollow sends, goes through convertPayloads
 * instead and redraws only the follow button and counts. The follow button is registered as a
 * child click view so the parent's child click listener receives its taps. The holder's view
 * fields are filled by ButterKnife when the holder is built.
 */
package com.bririlio.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<UserBean, SearchUserAdapter.SearchUserViewHolder> {

    public SearchUserAdapter() {
        super(R.layout.item_search_user);
    }

    /**
     * With any payload, only the follow label, its selected state and the fan/follow counts are
     * redrawn; the avatar and job line are left as they are. Here status 2 shows
     * search_all_follow and any other non-zero status shows search_have_follow.
     */
    @Override
    protected void convertPayloads(SearchUserViewHolder helper, UserBean item,
                                   List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // With no payload this method changes nothing.
        if (!payloads.isEmpty()) {
            helper.tvUserFollow.setText(item.getFollowStatus() == 0 ? mContext.getString(R.string
                            .search_follow)
                    : item.getFollowStatus() == 2 ? mContext.getString(R.string.search_all_follow)
                    : mContext.getString(R.string.search_have_follow));
            // The button counts as selected for every non-zero status.
            helper.tvUserFollow.setSelected(item.getFollowStatus() == 0 ? false : true);
            String fans = String.format(mContext.getString(R.string.search_user_fans_follows),
                    item.getFansCount(),
                    item.getFollowCount());
            helper.tvUserFans.setText(fans);
        }
    }

    @Override
    protected void convert(SearchUserViewHolder helper, UserBean bean) {

        // Makes follow-button taps reach the listener set with setOnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_search_user_follow);

        GlideUtils.setCircleImage(mContext, helper.ivUserHead, Utils.swapUrl(bean.getAvatar()),
                R.drawable.ic_head_default_light);
        helper.tvUserName.setText(bean.getName());
        String job = String.format(mContext.getString(R.string.search_user_job),
                bean.getWorkplace(),
                bean.getJobTitle());
        helper.tvUserJob.setText(job);

        // With no job title only the workplace is shown; otherwise the search_user_job format
        // combines workplace and job title.
        if (TextUtils.isEmpty(bean.getJobTitle())) {
            helper.tvUserJob.setText(bean.getWorkplace());
        } else {
            job = String.format(mContext.getString(R.string.search_user_job), bean.getWorkplace(),
                    bean.getJobTitle());
            helper.tvUserJob.setText(job);
        }

        String fans = String.format(mContext.getString(R.string.search_user_fans_follows),
                bean.getFansCount(),
                bean.getFollowCount());
        helper.tvUserFans.setText(fans);

        // Statuses 0, 1 and 2 each set both text and selected state; any other value leaves
        // whatever the recycled holder last showed.
        if (bean.getFollowStatus() == 0) {
            helper.tvUserFollow.setSelected(false);
            helper.tvUserFollow.setText(mContext.getString(R.string
                    .search_follow));
        } else if (bean.getFollowStatus() == 1) {
            helper.tvUserFollow.setSelected(true);
            helper.tvUserFollow.setText(mContext.getString(R.string.search_have_follow));
        } else if (bean.getFollowStatus() == 2) {
            helper.tvUserFollow.setSelected(true);
            helper.tvUserFollow.setText(mContext.getString(R.string
                    .search_all_follow));
        }
    }

    /**
     * The view fields are set by ButterKnife.bind in the constructor, through the generated
     * SearchUserAdapter$SearchUserViewHolder_ViewBinding.
     */
    static class SearchUserViewHolder extends BaseViewHolder {
        ImageView ivUserHead;
        TextView tvUserName;
        TextView tvUserJob;
        TextView tvUserFans;
        TextView tvUserFollow;

        public SearchUserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
