/*
 * Lists users on voice seats, each with an avatar, a name and a mute icon, as a plain RecyclerView
 * adapter whose data lives in an AsyncListDiffer. submitList hands a new list to the differ. The
 * differ compares it with the current list off the main thread, matching rows by uid and content
 * by name, avatar and mute flag, then sends the insertions, removals, moves and changes back to
 * this adapter. Every row read goes through the differ's current list, and row clicks go to one
 * listener set with setItemClickListener.
 */
package com.bririlio.live.ui.adapter;

import android.content.Context;
import android.support.v7.recyclerview.extensions.AsyncListDiffer;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.List;

public class VoiceEnteredAdapter extends RecyclerView.Adapter<VoiceEnteredAdapter.VoiceEnteredViewHolder> {

    public static final int VOICE_MUTE = 1;

    private Context mContext;
    private DiffUtil.ItemCallback<VoiceUserBean> itemCallback = new DiffUtil.ItemCallback<VoiceUserBean>() {
        @Override
        public boolean areItemsTheSame(VoiceUserBean oldItem, VoiceUserBean newItem) {
            return oldItem.getUid() == newItem.getUid();
        }

        @Override
        public boolean areContentsTheSame(VoiceUserBean oldItem, VoiceUserBean newItem) {
            // Name, avatar and mute state count as content.
            return TextUtils.equals(oldItem.getName(), newItem.getName())
                    && TextUtils.equals(oldItem.getAvatar(), newItem.getAvatar())
                    && oldItem.isMute == newItem.isMute;
        }
    };

    /**
     * The differ is built with this adapter as its update target, so each finished diff is posted
     * to this adapter's notify methods.
     */
    private AsyncListDiffer<VoiceUserBean> mDiffer = new AsyncListDiffer<>(this, itemCallback);

    private OnItemClickListener mItemClickListener;

    public VoiceEnteredAdapter(Context context) {
        mContext = context;
    }


    @Override
    public VoiceEnteredViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceEnteredViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_voice_seat, parent, false));
    }

    @Override
    public void onBindViewHolder(VoiceEnteredViewHolder holder, int position, List<Object> payloads) {
        // The super call runs the full bind for this position, and the mute icon is then set again
        // from the same item.
        super.onBindViewHolder(holder, position, payloads);

        VoiceUserBean item = mDiffer.getCurrentList().get(position);
        holder.ivMute.setImageResource(item.isMute
                ? R.drawable.ic_jinyan : R.drawable.ic_shuohua);

    }

    @Override
    public void onBindViewHolder(VoiceEnteredViewHolder holder, int position) {

        VoiceUserBean item = mDiffer.getCurrentList().get(position);
        holder.ivMute.setImageResource(item.isMute
                ? R.drawable.ic_jinyan : R.drawable.ic_shuohua);

        GlideUtils.setCircleImage(mContext, holder.ivHead, Utils.swapUrl(item.getAvatar()),R.drawable.ic_head_default_dark);

        holder.tvName.setText(item.getName());
        // The listener reads getAdapterPosition at tap time, not the bound position, so the index
        // still matches the differ's list after diffs move rows. It returns -1 (NO_POSITION) while
        // the row is being removed, and a null listener drops the tap.
        holder.llRoot.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }


    /**
     * The differ ignores the same list instance if it is submitted again, so changes must arrive
     * as a new list; null clears all rows.
     */
    public void submitList(List<VoiceUserBean> list) {
        mDiffer.submitList(list);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    static class VoiceEnteredViewHolder extends BaseViewHolder {

        @BindView(R.id.ll_voice_entered_root)
        LinearLayout llRoot;

        @BindView(R.id.iv_entered_head)
        ImageView ivHead;

        @BindView(R.id.iv_entered_mute)
        ImageView ivMute;

        @BindView(R.id.tv_entered_name)
        TextView tvName;


        public VoiceEnteredViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
