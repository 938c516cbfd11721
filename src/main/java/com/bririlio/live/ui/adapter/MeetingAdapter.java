/*
 * Binds meeting list rows into one of two layouts, video or audio, chosen by each item's type, and
 * runs a per-row countdown until the meeting's expected start. convert sends each item to a bind
 * method. Both bind methods first call updateMeetingState, which switches the status icon, the
 * live or replay label and the countdown strip according to the item's status. They then fill in
 * the title, the cover and the first listed speaker. Payload refreshes re-run only
 * updateMeetingState. The timer is started in onViewAttachedToWindow only if updateMeetingState
 * left the countdown strip visible, and it is stopped on detach, so it ticks only while the row is
 * attached.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.List;

public class MeetingAdapter extends BaseMultiItemQuickAdapter<MeetingBean, BaseViewHolder> {

    /**
     * Registers one layout per item type. convert binds only these two types, so an item of any
     * other type gets no content set.
     */
    public MeetingAdapter(List<MeetingBean> data) {
        super(data);
        // 1 = video meeting, 0 = voice meeting
        addItemType(MeetingBean.MEETING_TYPE_VIDEO, R.layout.item_meeting_video);
        addItemType(MeetingBean.MEETING_TYPE_AUDIO, R.layout.item_meeting_audio);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, MeetingBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        updateMeetingState(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MeetingBean bean) {
        switch (bean.getItemType()){
            case MeetingBean.MEETING_TYPE_AUDIO:
                bindAudioItem(holder,bean);
                break;
            case MeetingBean.MEETING_TYPE_VIDEO:
                bindVideoItem(holder,bean);
                break;
        }
    }

    /**
     * Fills an audio row: state first, then a title prefixed by 【特邀】 when privacyLevel equals
     * "private" ignoring case (otherwise 【公开】), then the voice background drawable as the cover,
     * then the first speaker's line and avatar.
     */
    private void bindAudioItem(BaseViewHolder holder, MeetingBean item) {
        updateMeetingState(holder, item);
        holder.setText(R.id.tv_meeting_title, (StringUtils.equalsIgnoreCase(item.privacyLevel,"private") ? "【特邀】" :"【公开】")+item.content);
        ImageView iv_meeting_cover = holder.getView(R.id.iv_meeting_cover);
        GlideUtils.setImage(iv_meeting_cover.getContext(), iv_meeting_cover, "", R.drawable.home_bg_voice);
        ImageView iv_head = holder.getView(R.id.iv_head);

        StringBuffer info = new StringBuffer();
        String avatar = "";
        // Only the first userBrief entry is shown. With a null or empty list the name line is set
        // to an empty string and an empty avatar URL is passed on.
        if(CollectionUtils.isNotEmpty(item.userBrief)){
            info.append(item.userBrief.get(0).getName());
            info.append(" ");
            info.append(item.userBrief.get(0).getWorkplace());
            // The job title is added after a bullet only when it is non-empty, so name N,
            // workplace W and title T give "N W • T", while an empty title gives "N W".
            info.append(StringUtils.isEmpty(item.userBrief.get(0).getJobTitle())?"":" • "+item.userBrief.get(0).getJobTitle());
            avatar = item.userBrief.get(0).getAvatar();
        }
        GlideUtils.setCircleImage(iv_head.getContext(), iv_head, Utils.swapUrl(avatar), R.drawable.ic_head_default_light);
        holder.setText(R.id.tv_namecontent, info.toString());
    }
    /**
     * Same steps as the audio row, except that the cover is loaded from coverUrl with corner
     * radius 10 and a shape drawable as placeholder.
     */
    private void bindVideoItem(BaseViewHolder holder, MeetingBean item) {
        updateMeetingState(holder, item);
        holder.setText(R.id.tv_meeting_title, (StringUtils.equalsIgnoreCase(item.privacyLevel,"private") ? "【特邀】" :"【公开】")+item.content);

        ImageView iv_meeting_cover = holder.getView(R.id.iv_meeting_cover);
        GlideUtils.setRoundImage(iv_meeting_cover.getContext(), iv_meeting_cover, Utils.swapUrl(item.coverUrl), 10, R.drawable.shape_15_f4f);
        ImageView iv_head = holder.getView(R.id.iv_head);

        StringBuffer info = new StringBuffer();
        String avatar  = "";
        if(CollectionUtils.isNotEmpty(item.userBrief)){
            info.append(item.userBrief.get(0).getName());
            info.append(" ");
            info.append(item.userBrief.get(0).getWorkplace());
            info.append(StringUtils.isEmpty(item.userBrief.get(0).getJobTitle())?"":" • "+item.userBrief.get(0).getJobTitle());
            avatar  = item.userBrief.get(0).getAvatar();
        }
        GlideUtils.setCircleImage(iv_head.getContext(), iv_head, Utils.swapUrl(avatar), R.drawable.ic_head_default_light);
        holder.setText(R.id.tv_namecontent, info.toString());

    }

    /**
     * Runs on every full bind and every payload refresh. Each branch sets the visibility of both
     * the countdown strip and the message strip, so a recycled row never keeps the strips of the
     * meeting it showed before.
     */
    private void updateMeetingState(BaseViewHolder holder, MeetingBean item){
        ImageView iv_status = holder.getView(R.id.iv_status);
        TextView tv_msgcontent = holder.getView(R.id.tv_msgcontent);
        LinearLayout linear_msgcontent = holder.getView(R.id.linear_msgcontent);

        ImageView iv_live = holder.getView(R.id.iv_live);
        LinearLayout linear_countdown = holder.getView(R.id.linear_countdown);
        ImageView iv_countdown = holder.getView(R.id.iv_countdown);


        iv_status.setSelected(true);
        // 0 = not started, 1 = live, otherwise finished
        if(item.status == MeetingBean.MEETING_STATE_SUB){
            linear_countdown.setVisibility(View.VISIBLE);
            linear_msgcontent.setVisibility(View.GONE);

            holder.setVisible(R.id.iv_status, true);
            if(item.subscribed){
                Glide.with(iv_status.getContext()).load(R.drawable.icon_nav_order_pre).into(iv_status);
            }else{
                Glide.with(iv_status.getContext()).load(R.drawable.icon_nav_order).into(iv_status);
            }
            //倒计时
            Glide.with(iv_live.getContext()).load(R.drawable.icon_alarm_clock).into(iv_countdown);
        }else if(item.status == MeetingBean.MEETING_STATE_PLAYING){
            linear_countdown.setVisibility(View.GONE);
            linear_msgcontent.setVisibility(View.VISIBLE);
            linear_msgcontent.setBackgroundResource(R.drawable.shape_rect_8_f35);


            holder.setVisible(R.id.iv_status, false);
            tv_msgcontent.setText("正在直播");
            tv_msgcontent.setVisibility(View.VISIBLE);

            Glide.with(iv_live.getContext()).load(R.drawable.icon_live).into(iv_live);
        }else{
            linear_countdown.setVisibility(View.GONE);
            linear_msgcontent.setVisibility(View.VISIBLE);
            linear_msgcontent.setBackgroundResource(R.drawable.shape_rect_9_000);

            holder.setVisible(R.id.iv_status, false);
            tv_msgcontent.setText(StringUtils.isEmpty(item.playUrl)?"已结束":"回放");
            tv_msgcontent.setVisibility(StringUtils.isEmpty(item.playUrl)?View.INVISIBLE:View.VISIBLE);
            Glide.with(iv_live.getContext()).load(R.drawable.icon_palyback).into(iv_live);
        }

    }
    /**
     * The countdown strip's visibility, set by updateMeetingState, is the signal that the meeting
     * is upcoming. The row's item is fetched through the holder's adapter position.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        CountdownView cdv = holder.getView(R.id.cdv);
        LinearLayout linear_countdown = holder.getView(R.id.linear_countdown);
        TextView tv_countdown = holder.getView(R.id.tv_countdown);
        if(cdv != null && linear_countdown.getVisibility() == View.VISIBLE){
            int positon = holder.getAdapterPosition();
            MeetingBean item = getData().get(positon);
            // The remaining time is computed from the clock on each attach, so a row that scrolls
            // back into view resumes at the true remaining time rather than where the timer
            // stopped.
            if(item.mayStartTime - TimeUtils.getNowMills()>0) {
                cdv.setVisibility(View.VISIBLE);
                tv_countdown.setText("倒计时：");
                DynamicConfig.Builder config = new DynamicConfig.Builder();
                // hide the day field when less than one day remains
                if ((item.mayStartTime - TimeUtils.getNowMills()) < 86400000L) {
                    config.setShowDay(false);
                    cdv.dynamicShow(config.build());
                }else{
                    config.setShowDay(true);
                    cdv.dynamicShow(config.build());
                }
                cdv.start(item.mayStartTime - TimeUtils.getNowMills());
                // When the timer reaches zero it stops and hides itself, and the label changes to
                // 会议尚未开始, the same state shown when the start time has already passed at attach.
                cdv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        cv.stop();
                        cv.setVisibility(View.GONE);
                        tv_countdown.setText("会议尚未开始");
                    }
                });
            }else{
                cdv.stop();
                cdv.setVisibility(View.GONE);
                tv_countdown.setText("会议尚未开始");
            }
        }

    }

    /**
     * Stops the timer of a row leaving the screen. The next attach restarts it from a freshly
     * computed remaining time.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CountdownView cdv = holder.getView(R.id.cdv);
        LinearLayout linear_countdown = holder.getView(R.id.linear_countdown);
        if(cdv != null && linear_countdown.getVisibility() == View.VISIBLE) {
            cdv.stop();
        }
    }
}
