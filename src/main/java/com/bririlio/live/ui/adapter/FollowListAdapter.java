/*
 * Renders follow-list rows with a name, fan and follow counts, workplace, a round avatar, and a
 * follow button. The button's text comes from the follow status and the display mode given to the
 * constructor. Row and button clicks are registered as child clicks for the adapter's listener.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class FollowListAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public static final int SHOW_MODE_SELF = 1;
    public static final int SHOW_MODE_OTHER = 2;

    private int showMode;

    public FollowListAdapter(int showMode) {
        super(R.layout.item_follow_list);
        this.showMode = showMode;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        TextView tvFollow = helper.getView(R.id.tv_follow);
        helper.setText(R.id.tv_name, item.getName());
        // Each count fills the single format argument of its string resource.
        helper.setText(R.id.tv_fansCount, String.format(Utils.getString(R.string.fans_count), item.getFansCount()));
        helper.setText(R.id.tv_followCount, String.format(Utils.getString(R.string.follow_count), item.getFollowCount()));
        helper.setText(R.id.tv_desc, item.getWorkplace());
        GlideUtils.setCircleImage(
                mContext,
                (ImageView) helper.getView(R.id.iv_avatar),
                Utils.swapUrl(item.getAvatar()),
                R.drawable.transparent);

        // Status 0 shows the unselected unfollow state in every mode. Self mode maps 1 to followed
        // and 2 to mutual follow, while other mode maps any nonzero status to followed.
        if (item.getFollowStatus() == 0) {
            tvFollow.setSelected(false);
            tvFollow.setText(Utils.getString(R.string.unfollow));
        }
        // Unlike BackPlayUsersAdapter, this adapter keeps the button visible on every row,
        // including the current user's.
        switch (showMode) {
            case SHOW_MODE_SELF:
                if (item.getFollowStatus() == 1) {
                    tvFollow.setSelected(true);
                    tvFollow.setText(Utils.getString(R.string.followed));
                } else if (item.getFollowStatus() == 2) {
                    tvFollow.setSelected(true);
                    tvFollow.setText(Utils.getString(R.string.mutualfollow));
                }
                break;
            case SHOW_MODE_OTHER:
                if (item.getFollowStatus() != 0) {
                    tvFollow.setSelected(true);
                    tvFollow.setText(Utils.getString(R.string.followed));
                }
                break;
        }
        // Registering both ids means a tap on the button reports tv_follow, while a tap elsewhere
        // on the row reports item_layout.
        helper.addOnClickListener(R.id.item_layout);
        helper.addOnClickListener(R.id.tv_follow);
    }
}
