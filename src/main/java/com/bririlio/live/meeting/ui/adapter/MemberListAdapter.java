/*
 * Binds a shared list of MemberEntity objects to item_meeting_member cells. A full bind fills the
 * name, avatar, mic, volume and quality, then hands the cell's FrameLayout to the member's
 * MeetingVideoView, which decides whether to sit in it. Partial binds rebind only the bar a
 * payload names. A GestureDetector splits the touches on a cell into single and double taps and
 * reports them to ListCallback by adapter position.
 */
package com.bririlio.live.meeting.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.meeting.entity.MemberEntity;
import com.bririlio.live.meeting.manage.TRTCMeeting;
import com.bririlio.live.meeting.view.MeetingVideoView;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

import java.util.List;

/**
 * The video cells of the meeting room: each shows the member's picture (its MeetingVideoView,
 * unless it is shown full size elsewhere) or, without one, the avatar, with the name, the
 * microphone, the volume and the network quality. The payloads "volume", "volume_show" and
 * "quality" redraw only that part of a cell.
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {
    /**
     * Payload values checked in the partial bind; any other payload is ignored.
     */
    private static final String VOLUME = "volume";
    private static final String VOLUME_SHOW = "volume_show";
    private static final String QUALITY = "quality";

    private final Context mContext;
    /**
     * The caller's own list, not a copy; positions index it directly, so it must not change
     * without notifying the adapter.
     */
    private final List<MemberEntity> mList;
    private final ListCallback mCallback;
    /**
     * The local user's role; as owner (1) or speaker (2) the user's own cell is the first one.
     */
    private int mMyRole;

    public MemberListAdapter(Context context, TRTCMeeting trtcMeeting, List<MemberEntity> list, ListCallback callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    public interface ListCallback {
        void onItemClick(int position);

        void onItemDoubleClick(int position);
    }

    /**
     * Read only when binding, so a change shows at position 0 only after that cell is rebound.
     */
    public void setMyRole(int myRole) {
        mMyRole = myRole;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meeting_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberEntity entity = mList.get(position);
        // Falls back to the user id when the name is null or empty.
        String name = TextUtils.isEmpty(entity.getUserName()) ? entity.getUserId() : entity.getUserName();
        // e.g. with role 1 and name "Ann", position 0 shows "Ann(我)"; with any role other than 1
        // or 2 it shows "Ann".
        holder.tvName.setText(position == 0 && (mMyRole == 1 || mMyRole == 2) ? name + "(我)" : name);
        GlideUtils.setCircleImage(mContext, holder.ivAvatar, Utils.swapUrl(entity.getUserAvatar()), R.drawable.ic_head_default);
        // The mic shows on only when audio is available and not muted; if either fails it shows
        // off.
        holder.ivAudio.setImageResource(entity.isAudioAvailable() && !entity.isMuteAudio() ? R.drawable.ic_voice_mic_on : R.drawable.ic_voice_mic_off);
        bindVolume(holder, entity);
        bindQuality(holder, entity);
        MeetingVideoView videoView = entity.getMeetingVideoView();
        // Walks from the end so removals don't shift indices still to visit; a recycled cell loses
        // any other member's video view.
        for (int i = holder.flVideo.getChildCount() - 1; i >= 0; i--) {
            if (holder.flVideo.getChildAt(i) != videoView) {
                holder.flVideo.removeViewAt(i);
            }
        }
        // The cell becomes the view's home group even while the view is shown elsewhere, so it can
        // return here later.
        videoView.setWaitBindGroup(holder.flVideo);
        // A view shown full size outside the list stays where it is; otherwise refreshParent moves
        // it into or out of this cell according to its attach flag.
        if (!entity.isShowOutSide()) {
            videoView.refreshParent();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        MemberEntity entity = mList.get(position);
        for (Object payload : payloads) {
            // Both payloads do the same work, because bindVolume sets the visibility and the level
            // together.
            if (VOLUME.equals(payload) || VOLUME_SHOW.equals(payload)) {
                bindVolume(holder, entity);
            } else if (QUALITY.equals(payload)) {
                bindQuality(holder, entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void bindVolume(ViewHolder holder, MemberEntity entity) {
        // The level is set even while the bar is hidden, so it is current when shown again.
        holder.pbVolume.setVisibility(entity.isShowAudioEvaluation() ? View.VISIBLE : View.GONE);
        holder.pbVolume.setProgress(entity.getAudioVolume());
    }

    private void bindQuality(ViewHolder holder, MemberEntity entity) {
        holder.pbQuality.setProgress(entity.getQuality());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flVideo;
        ImageView ivAvatar;
        TextView tvName;
        ImageView ivAudio;
        ProgressBar pbVolume;
        ProgressBar pbQuality;

        ViewHolder(View itemView) {
            super(itemView);
            flVideo = itemView.findViewById(R.id.fl_video);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            ivAudio = itemView.findViewById(R.id.iv_audio);
            pbVolume = itemView.findViewById(R.id.pb_volume);
            pbQuality = itemView.findViewById(R.id.pb_quality);
            // onDown returns true so the detector sees the rest of the gesture; a single tap is
            // reported only once the double-tap window has passed, so a double tap never also
            // counts as a single click.
            GestureDetector detector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Reports the holder's current adapter position, not the position it was bound
                    // at.
                    mCallback.onItemClick(getAdapterPosition());
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    mCallback.onItemDoubleClick(getAdapterPosition());
                    return true;
                }
            });
            // The detector's result is returned, and since onDown always answers true, the cell
            // consumes its touches.
            itemView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }
    }
}
