/*
 * Lists users applying for a voice seat, showing each avatar and name through
 * item_voice_seat_apply; the holder binds its views with ButterKnife when it is constructed. Agree
 * and refuse are both registered as child click targets, so the host handles them in the adapter's
 * child-click listener and tells them apart by view id.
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

public class VoiceSeatApplyAdapter extends BaseQuickAdapter<VoiceUserBean, VoiceSeatApplyAdapter.SeatApplyViewHolder> {


    public VoiceSeatApplyAdapter() {
        super(R.layout.item_voice_seat_apply);
    }

    @Override
    protected void convert(SeatApplyViewHolder holder, VoiceUserBean item) {


        holder.addOnClickListener(R.id.tv_seat_apply_agree, R.id.tv_seat_apply_refuse);

        GlideUtils.setCircleImage(mContext, holder.ivHead, Utils.swapUrl(item.getAvatar()),R.drawable.ic_head_default_light);
        holder.tvUserName.setText(item.getName());

    }


    /**
     * This class is kept static with a public View constructor because BaseQuickAdapter builds it
     * by reflection from the type argument.
     */
    static class SeatApplyViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_apply_head)
        ImageView ivHead;

        @BindView(R.id.tv_seat_apply_agree)
        TextView tvSeatAgree;

        @BindView(R.id.tv_seat_apply_refuse)
        TextView tvSeatRefuse;

        @BindView(R.id.tv_apply_user_name)
        TextView tvUserName;


        public SeatApplyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
