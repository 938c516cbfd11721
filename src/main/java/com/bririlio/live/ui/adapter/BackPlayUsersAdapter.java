/*
 * Renders user rows with a name, a description built from workplace and job title, a round avatar,
 * and a follow button. The button's text depends on the follow status and the display mode. Clicks
 * on the row and on the button are registered as child clicks for the adapter's listener.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class BackPlayUsersAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public static final int SHOW_MODE_SELF = 1;
    public static final int SHOW_MODE_OTHER = 2;

    /**
     * Holds SHOW_MODE_SELF or SHOW_MODE_OTHER. Any other value skips the mode switch, so only the
     * status 0 case sets the button.
     */
    private int showMode;
    private UserInfo userInfo;

    public BackPlayUsersAdapter(int showMode) {
        super(R.layout.item_meeting_backplayusers);
        this.showMode = showMode;
        userInfo = UserManager.getInstance().getUserInfo();
    }




    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        TextView tvFollow = helper.getView(R.id.tv_follow);
        helper.setText(R.id.tv_name, item.getName());
        // Workplace and job title fill the resource's format arguments, in that order.
        helper.setText(R.id.tv_desc, String.format(Utils.getString(R.string.user_desc), item.getWorkplace(), item.getJobTitle()));
        GlideUtils.setCircleImage(
                mContext,
                (ImageView) helper.getView(R.id.iv_avatar),
                Utils.swapUrl(item.getAvatar()),
                R.drawable.transparent);

        // Status 0 always shows the unselected unfollow state. In self mode, 1 shows followed and
        // 2 shows mutual follow. In other mode, any nonzero status shows followed.
        if (item.getFollowStatus() == 0) {
            tvFollow.setSelected(false);
            tvFollow.setText(Utils.getString(R.string.unfollow));
        }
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
        // The button is hidden but keeps its space on the current user's own row. getUid is
        // unboxed here, so a null uid throws.
        tvFollow.setVisibility(userInfo.getUid().longValue() == item.getUid() ? View.INVISIBLE : View.VISIBLE);
        helper.addOnClickListener(R.id.item_layout);
        helper.addOnClickListener(R.id.tv_follow);
    }
}
