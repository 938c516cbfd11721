/*
 * Shows audience members as rows of avatar and name using item_voice_audience. The view holder
 * binds its views through ButterKnife when it is built, so convert can use the fields directly.
 * Taps on the whole row and on the follow button go to the adapter's child-click listener, which
 * tells them apart by view id.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class VoiceAudienceAdapter extends BaseQuickAdapter<VoiceUserBean, VoiceAudienceAdapter.VoiceAudienceViewHolder> {

    public VoiceAudienceAdapter() {
        super(R.layout.item_voice_audience);
    }

    @Override
    protected void convert(VoiceAudienceViewHolder helper, VoiceUserBean item) {

        helper.addOnClickListener(R.id.ll_voice_audience_root);
        helper.addOnClickListener(R.id.iv_audience_follow);
        GlideUtils.setCircleImage(mContext, helper.ivHead, Utils.swapUrl(item.getAvatar()),R.drawable.ic_head_default_dark);

        helper.tvName.setText(item.getName());

    }


    /**
     * This class must stay static and keep a public View constructor, because BaseQuickAdapter
     * builds holders of this type by reflection from the type argument.
     */
    static class VoiceAudienceViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_audience_head)
        ImageView ivHead;

        @BindView(R.id.tv_audience_name)
        TextView tvName;


        public VoiceAudienceViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

}
