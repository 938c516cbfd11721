/*
 * Renders recommended meeting entries as rows with a title, a cover and a speaker line. convert
 * chooses the cover size by whether the item has a cover URL and resizes the image view through
 * repairLayoutParams before loading. It then joins the speakers' names after a fixed label.
 */
package com.bririlio.live.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class BackPlayRecommendAdapter extends BaseQuickAdapter<MeetingBean, BaseViewHolder> {

    UserInfo userInfo;

    public BackPlayRecommendAdapter() {
        super(R.layout.item_meeting_backplayrecommend);
        userInfo = UserManager.getInstance().getUserInfo();
    }


    @Override
    protected void convert(BaseViewHolder helper, MeetingBean item) {
        helper.setText(R.id.tv_title,item.content);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // With no cover URL, the view shrinks to a 44 by 44 dp square showing the video icon.
        // Otherwise it gets a 120 by 68 dp frame with a transparent placeholder. Both branches set
        // the size because rows are reused.
        if(TextUtils.isEmpty(item.coverUrl)){
            repairLayoutParams(ivCover, SizeUtils.dp2px(44), SizeUtils.dp2px(44));
            GlideUtils.setImage(
                    ivCover.getContext(),
                    ivCover,
                    Utils.swapUrl(""),
                    R.drawable.ic_shouye_shipin);
        }else {
            repairLayoutParams(ivCover, SizeUtils.dp2px(120), SizeUtils.dp2px(68));
            GlideUtils.setImage(
                    mContext,
                    ivCover,
                    Utils.swapUrl(item.coverUrl),
                    R.drawable.transparent);
        }
        //生成的文本开头加上主讲人:
        StringBuffer sb = new StringBuffer();
        if (item.userBrief != null) {
            // Names are joined with commas and no trailing comma, so A, B and C become A,B,C. A
            // null or empty list leaves only the label.
            for (int i = 0; i < item.userBrief.size(); i++) {
                if (i == item.userBrief.size() - 1) {
                    sb.append(item.userBrief.get(i).getName());
                } else {
                    sb.append(item.userBrief.get(i).getName() + ",");
                }

            }
        }
        helper.setText(R.id.tv_users, "主讲人:" + sb.toString());
    }

    /**
     * 按封面类型重设图片宽高
     */
    private void repairLayoutParams(ImageView iv, int width, int height) {
        LinearLayout.LayoutParams lp;
        // The cast requires the image's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv.setLayoutParams(lp);
    }
}
