/*
 * Binds user cards with an avatar, a name, a workplace and job line, a brief, and a follow button
 * whose text and selected state follow the follow status. A full bind runs convert. A rebind that
 * carries a payload runs convertPayloads, which refreshes only the follow button and leaves the
 * rest of the card as it is.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.List;

public class SAlbumAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    UserInfo userInfo = UserManager.getInstance().getUserInfo();

    public SAlbumAdapter() {
        super(R.layout.item_salbum);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, UserBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // An empty payload list means a full bind, which convert handles. Here, status 0 gives the
        // unselected follow text and any other status gives the selected followed text.
        if (!payloads.isEmpty()) {
            TextView tvFollow = helper.getView(R.id.tv_follow);
            tvFollow.setText(mContext.getString(item.getFollowStatus() == 0 ? R.string.search_follow : R.string.search_have_follow));
            tvFollow.setSelected(item.getFollowStatus() == 0 ? false : true);
            return;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBean item) {
        holder.addOnClickListener(R.id.tv_follow);
        //head
        ImageView ivHead = holder.getView(R.id.iv_audience_head);
        GlideUtils.setCircleImage(ivHead.getContext(), ivHead, Utils.swapUrl(item.getAvatar()), R.drawable.ic_head_default_light);
        //name
        holder.setText(R.id.tv_name, item.getName());


        // Example: workplace "Lab" with job title "Professor" gives "Lab • Professor". An empty
        // job title leaves just "Lab" with no separator.
        StringBuffer buffer = new StringBuffer();
        if (item != null) {
            buffer.append(item.getWorkplace());
            buffer.append(StringUtils.isEmpty(item.getJobTitle())?"": " • "+item.getJobTitle());
        }
        //job
        holder.setText(R.id.tv_job, buffer.toString());
        //d
        holder.setText(R.id.tv_d, StringUtils.isEmpty(item.getBrief()) ? "暂无简介" : item.getBrief());

        // 关注状态  (未关注则在头像上覆盖一个关注按钮：0-未关注 1-已关注 2-互相关注
        TextView tvFollow = holder.getView(R.id.tv_follow);
        // Statuses 0, 1 and 2 map to the unfollow, followed and mutual-follow strings, and the
        // button is selected for 1 and 2. Any other value leaves the text and selection as the
        // recycled view had them.
        if (item.getFollowStatus() == 0) {
            tvFollow.setSelected(false);
            tvFollow.setText(Utils.getString(R.string.unfollow));
        } else if (item.getFollowStatus() == 1) {
            tvFollow.setSelected(true);
            tvFollow.setText(Utils.getString(R.string.followed));
        } else if (item.getFollowStatus() == 2) {
            tvFollow.setSelected(true);
            tvFollow.setText(Utils.getString(R.string.mutualfollow));
        }

        //head
        holder.addOnClickListener(R.id.iv_audience_head);
    }

}
