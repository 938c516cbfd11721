/*
 * Binds recommendation cards that pair a user with one feed entry. The top of the card shows the
 * user's avatar, name, job line and follow button. The bottom shows an icon, a title and a date
 * chosen by the feed's type, after the feed's ext payload has been turned into an article or
 * meeting bean. Taps on the follow button, the avatar and the feed area go to the child-click
 * listener. Rebinds that carry a payload refresh only the follow button.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.MeetingExtBean;
import com.bririlio.live.entity.ScientistTjBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.Date;
import java.util.List;

public class SRecommendFragmentAdapter extends BaseQuickAdapter<ScientistTjBean, BaseViewHolder> {

    UserInfo userInfo = UserManager.getInstance().getUserInfo();

    public SRecommendFragmentAdapter() {
        super(R.layout.item_fragmentsrecommend);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, ScientistTjBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Reads the status from item.user. Status 0 gives the unselected follow text; anything
        // else gives the selected followed text.
        if (!payloads.isEmpty()) {
            TextView tvFollow = helper.getView(R.id.tv_follow);
            tvFollow.setText(mContext.getString(item.user.getFollowStatus() == 0 ? R.string.search_follow : R.string.search_have_follow));
            tvFollow.setSelected(item.user.getFollowStatus() == 0 ? false : true);
            return;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ScientistTjBean item) {
        holder.addOnClickListener(R.id.tv_follow);
        holder.addOnClickListener(R.id.iv_head);
        holder.addOnClickListener(R.id.rl_totype);
        //head
        ImageView ivHead = holder.getView(R.id.iv_head);
        // 关注按钮
        TextView tvFollow = holder.getView(R.id.tv_follow);
        // 会议类型
        ImageView ivMeetingType = holder.getView(R.id.iv_meeting_type);

        // A null user gives an empty avatar url and an empty name, so the default image and blank
        // text show, and the job line also ends up empty.
        GlideUtils.setCircleImage(ivHead.getContext(), ivHead, item.user == null ? "" : Utils.swapUrl(item.user.getAvatar()), R.drawable.ic_head_default_light);
        //name
        holder.setText(R.id.tv_name, item.user == null ? "" : item.user.getName());
        //job
        StringBuffer buffer = new StringBuffer();
        if (item.user != null) {
            buffer.append(item.user.getWorkplace());
            buffer.append(StringUtils.isEmpty(item.user.getJobTitle()) ? "" : " • " + item.user.getJobTitle());

            // 关注状态  (未关注则在头像上覆盖一个关注按钮：0-未关注 1-已关注 2-互相关注
            if (item.user.getFollowStatus() == 0) {
                tvFollow.setSelected(false);
                tvFollow.setText(Utils.getString(R.string.unfollow));
            } else if (item.user.getFollowStatus() == 1) {
                tvFollow.setSelected(true);
                tvFollow.setText(Utils.getString(R.string.followed));
            } else if (item.user.getFollowStatus() == 2) {
                tvFollow.setSelected(true);
                tvFollow.setText(Utils.getString(R.string.mutualfollow));
            }
        }
        holder.setText(R.id.tv_job, buffer.toString());

        // 根据不同的 item 类型，展示不同的 UI
        if (item.feed == null) return;
        // Feed types outside 1 to 5 match no case, so the icon, title and time are left unchanged.
        switch (item.feed.getType()) {
            case 1: // 文章推荐
            case 4: //  文章分享
                // ext is written to JSON and parsed back, which copies whatever object the feed
                // holds into a typed ArticleBean by field name.
                ArticleBean articleBean = JSON.parseObject(JSONObject.toJSONString(item.feed.getExt()), new TypeReference<ArticleBean>() {
                });
                ivMeetingType.setImageResource(R.drawable.ic_s_lunwen);
                holder.setText(R.id.tv_meeting_title, articleBean.title);
                // addTime is read as milliseconds since the epoch and shown as year-month-day,
                // which drops the time of day.
                holder.setText(R.id.tv_meeting_time, new StringBuilder(TimeUtils.date2String(new Date(item.feed.getAddTime()), "yyyy-MM-dd")));
                break;
            case 2: // 会议推荐
            case 3: // 会议分享
            case 5: //  会议分享
                // Types 2, 3 and 5 share this branch. Meeting types 0 and 1 pick two different
                // icons; any other value keeps the icon the view already had.
                MeetingExtBean meetingBean = JSON.parseObject(JSONObject.toJSONString(item.feed.getExt()), new TypeReference<MeetingExtBean>() {
                });
                if (meetingBean.getType() == 0) {
                    ivMeetingType.setImageResource(R.drawable.ic_s_yuyin);
                } else if (meetingBean.getType() == 1) {
                    ivMeetingType.setImageResource(R.drawable.ic_s_shipin);
                }
                holder.setText(R.id.tv_meeting_title, meetingBean.getTitle());
                holder.setText(R.id.tv_meeting_time, new StringBuilder(TimeUtils.date2String(new Date(item.feed.getAddTime()), "yyyy-MM-dd")));
                break;
        }

    }

}
