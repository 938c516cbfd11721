/*
 * Binds user rows with a name and a circular avatar, and hides the follow overlay for the
 * logged-in user and for anyone already followed. Taps on the avatar and on the overlay go to the
 * adapter's child-click listener.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class PaperUserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Read once when the adapter is built; convert compares its uid with each row's uid to find
     * the current user's own row.
     */
    UserInfo userInfo = UserManager.getInstance().getUserInfo();

    public PaperUserAdapter() {
        super(R.layout.item_paper_user);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBean item) {
        holder.setText(R.id.tv_name, item.getName());
        //head
        ImageView ivHead = holder.getView(R.id.iv_audience_head);
        GlideUtils.setCircleImage(ivHead.getContext(), ivHead, Utils.swapUrl(item.getAvatar()), R.drawable.ic_head_default_light);

        // 关注状态  (未关注则在头像上覆盖一个关注按钮：0-未关注 1-已关注 2-互相关注
        if (userInfo.getUid() == item.getUid()) {
            holder.setVisible(R.id.iv_audience_follow, false);
        } else {

            if (item.getFollowStatus() == 0) {
                holder.setVisible(R.id.iv_audience_follow, true);
            } else {
                holder.setVisible(R.id.iv_audience_follow, false);
            }
        }


        //head
        holder.addOnClickListener(R.id.iv_audience_head);
        //follow
        holder.addOnClickListener(R.id.iv_audience_follow);
    }

}
