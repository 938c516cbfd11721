/*
 * Shows one banner entry as a rounded image and reports taps on it, by position, to an optional
 * listener supplied by whoever creates the holder.
 */
package com.bririlio.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bririlio.live.R;
import com.bririlio.live.entity.BannerEntity;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class ScientistViewHolder extends Holder<BannerEntity> {
    private ImageView ivBannerCover;
    private Context mContext;
    private BannerClickListener mClickListener;

    /**
     * The context and listener are stored after super(itemView), and Holder's constructor has
     * already called initView by then, so initView must not use them.
     */
    public ScientistViewHolder(Context context, View itemView, BannerClickListener clickListener) {
        super(itemView);
        mContext=context;
        mClickListener=clickListener;
    }

    @Override
    protected void initView(View itemView) {
        ivBannerCover=itemView.findViewById(R.id.iv_banner_cover);
    }

    @Override
    public void updateUI(BannerEntity data, int position) {
        GlideUtils.setRoundImage(mContext,ivBannerCover, Utils.swapUrl(data.imageUrl),10, 0);
        // The listener is replaced on every update so the position it captures matches the entry
        // shown. With no listener, a tap does nothing.
        ivBannerCover.setOnClickListener(v -> {
            if (mClickListener!=null){
                mClickListener.onClick(position);
            }
        });
    }
    public interface BannerClickListener{
        public void onClick(int position);
    }
}
