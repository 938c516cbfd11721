/*
 * Binds a user's activity feed, where each DynamicEntity's item type picks a layout: 1 video, 2
 * audio, 3 article, and 0 a fallback that convert leaves unfilled. Each binder writes the entity's
 * ext back to JSON with fastjson and parses it into a typed bean. It then writes an MM-dd date
 * from getAddTime, followed by a phrase chosen by getType. Title, speaker or author lines and
 * images come from the parsed bean. When the bean is null, or a meeting has no speakers, texts are
 * cleared and images are set to a transparent drawable so a recycled row shows no earlier content.
 */
package com.bririlio.live.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.DynamicEntity;
import com.bririlio.live.entity.MeetingExtBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.Date;
import java.util.List;

public class UserDynamicAdapter extends BaseMultiItemQuickAdapter<DynamicEntity,
        BaseViewHolder> {

    public UserDynamicAdapter(List<DynamicEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dynamic_video);
        addItemType(2, R.layout.item_dynamic_audio);
        addItemType(3, R.layout.item_dynamic_article);
        addItemType(0, R.layout.item_dynamic_unknow);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicEntity dynamicEntity) {
        // Type 0 and any other value reach default and are shown without binding.
        switch (dynamicEntity.getItemType()) {
            case 1:
                bindVideoItem(holder, dynamicEntity);
                break;
            case 2:
                bindAudioItem(holder, dynamicEntity);
                break;
            case 3:
                bindArticleItem(holder, dynamicEntity);
                break;
            default:
                break;
        }
    }

    /**
     * ext is written back to JSON and parsed as an ArticleBean. If that yields null, the time line
     * is set and the other texts are cleared.
     */
    private void bindArticleItem(BaseViewHolder holder, DynamicEntity dynamicEntity) {
        // The JSON round trip turns whatever ext holds into an ArticleBean; a null result takes
        // the clearing branch below.
        String json = JSONObject.toJSONString(dynamicEntity.getExt());
        ArticleBean bean = JSON.parseObject(json,
                new TypeReference<ArticleBean>() {
                });
        // addTime is read as epoch milliseconds. Type 1 appends 表示了好奇 after the MM-dd date, type 4
        // appends the added-paper phrase, and any other type leaves the date alone.
        String time = TimeUtils.date2String(new Date(dynamicEntity.getAddTime()), "MM-dd");
        StringBuilder sb = new StringBuilder(time);
        if (dynamicEntity.getType() == 1) {
            sb.append(" 表示了好奇");
        } else if (dynamicEntity.getType() == 4) {
            sb.append(" 添加了该论文");
        }

        holder.setText(R.id.tv_time, sb);
        if (bean != null) {
            holder.setText(R.id.tv_title, bean.title);
            holder.setText(R.id.tv_authors, "作者：" + bean.authors);
            holder.setText(R.id.tv_brief, "简介：" + bean.brief);
        } else {
            holder.setText(R.id.tv_title, "");
            holder.setText(R.id.tv_authors, "");
            holder.setText(R.id.tv_brief, "");
        }
    }

    private void bindVideoItem(BaseViewHolder holder, DynamicEntity dynamicEntity) {
        ImageView poster = holder.getView(R.id.iv_cover);
        String json = JSONObject.toJSONString(dynamicEntity.getExt());
        MeetingExtBean bean = JSON.parseObject(json,
                new TypeReference<MeetingExtBean>() {
                });
        StringBuilder sb = new StringBuilder(TimeUtils.date2String(new Date(dynamicEntity.getAddTime()), "MM-dd"));
        // Types 2, 3 and 5 each append a meeting phrase; any other type leaves the date alone.
        if (dynamicEntity.getType() == 2) {
            sb.append(" 主讲了该会议");
        } else if (dynamicEntity.getType() == 3) {
            sb.append(" 参与了该会议");
        } else if (dynamicEntity.getType() == 5) {
            sb.append(" 预约发起该会议");
        }

        holder.setText(R.id.tv_time, sb);

        // Speaker names are joined with 、 and no trailing separator, because the separator is
        // added only before the last index: names A, B and C give 主讲人：A、B、C.
        StringBuilder sb2 = new StringBuilder("主讲人：");
        // A bean with an empty speaker list also takes the else branch, so its title is cleared
        // along with the speakers.
        if (bean != null && CollectionUtils.isNotEmpty(bean.getUserBrief())) {
            for (int i = 0; i < bean.getUserBrief().size(); i++) {
                UserBean userBean = bean.getUserBrief().get(i);
                sb2.append(userBean.getName());
                if (i < bean.getUserBrief().size() - 1) {
                    sb2.append("、");
                }
            }
            holder.setText(R.id.tv_brief, sb2);

            holder.setText(R.id.tv_title, bean.getTitle());

            // A missing cover URL loads the transparent drawable, which also replaces any image
            // left from a recycled row. Otherwise the URL goes through swapUrl and is drawn with
            // corner value 5.
            if (TextUtils.isEmpty(bean.getCoverUrl())) {
                Glide.with(mContext).load(R.drawable.transparent).into(poster);
            } else {
                GlideUtils.setRoundImage(mContext, poster, Utils.swapUrl(bean.getCoverUrl()), 5,
                        R.drawable.transparent);
            }
        } else {
            Glide.with(mContext).load(R.drawable.transparent).into(poster);
            holder.setText(R.id.tv_brief, "");
            holder.setText(R.id.tv_title, "");
        }
    }

    private void bindAudioItem(BaseViewHolder holder, DynamicEntity dynamicEntity) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        String json = JSONObject.toJSONString(dynamicEntity.getExt());
        MeetingExtBean bean = JSON.parseObject(json,
                new TypeReference<MeetingExtBean>() {
                });
        StringBuilder sb = new StringBuilder(TimeUtils.date2String(new Date(dynamicEntity.getAddTime()), "MM-dd"));
        if (dynamicEntity.getType() == 2) {
            sb.append(" 主讲了该会议");
        } else if (dynamicEntity.getType() == 3) {
            sb.append(" 参与了该会议");
        } else if (dynamicEntity.getType() == 5) {
            sb.append(" 预约发起该会议");
        }
        holder.setText(R.id.tv_time, sb);

        // Only the first speaker is shown: the name, a space and the workplace always, then " · "
        // and the job title only when it is non-empty, as in N W · J.
        if (bean != null && CollectionUtils.isNotEmpty(bean.getUserBrief())) {
            StringBuilder sb2 = new StringBuilder("");
            UserBean userBean = bean.getUserBrief().get(0);
            sb2.append(userBean.getName());
            sb2.append(" ");
            sb2.append(userBean.getWorkplace());
            if (!TextUtils.isEmpty(userBean.getJobTitle())) {
                sb2.append(" · ");
                sb2.append(userBean.getJobTitle());
            }

            holder.setText(R.id.tv_brief, sb2);

            holder.setText(R.id.tv_title, bean.getTitle());

            // The avatar is that first speaker's, drawn as a circle with a transparent
            // placeholder.
            GlideUtils.setCircleImage(mContext, ivAvatar, Utils.swapUrl(userBean.getAvatar()),
                    R.drawable.transparent);
        } else {
            // Clearing the avatar as well keeps a recycled row from showing the previous speaker's
            // picture.
            Glide.with(mContext).load(R.drawable.transparent).into(ivAvatar);
            holder.setText(R.id.tv_brief, "");
            holder.setText(R.id.tv_title, "");
        }
    }
}
