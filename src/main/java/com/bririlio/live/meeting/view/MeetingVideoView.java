package com.bririlio.live.meeting.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The picture of one member: a TXCloudVideoView the camera preview (own view) or the member's
 * stream is drawn into. The view lives as long as the member and moves between its cell of the
 * member list (the group the list binds it to) and wherever it is shown full size.
 */
public class MeetingVideoView extends FrameLayout {
    private final TXCloudVideoView mVideoView;
    private final GestureDetector mGestureDetector;
    private ViewGroup mWaitBindGroup;
    private Listener mListener;
    private String mMeetingUserId;
    private boolean mNeedAttach;
    private boolean mPlaying;

    public MeetingVideoView(Context context) {
        super(context);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleClick(MeetingVideoView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleClick(MeetingVideoView.this);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public interface Listener {
        void onSingleClick(View view);

        void onDoubleClick(View view);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public TXCloudVideoView getLocalPreviewView() {
        return mVideoView;
    }

    public TXCloudVideoView getPlayVideoView() {
        return mVideoView;
    }

    public String getMeetingUserId() {
        return mMeetingUserId;
    }

    public void setMeetingUserId(String meetingUserId) {
        mMeetingUserId = meetingUserId;
    }

    /**
     * The own view shows the camera preview at once; a member's picture shows once it plays.
     */
    public void setSelfView(boolean selfView) {
        mVideoView.setVisibility(selfView || mPlaying ? VISIBLE : GONE);
    }

    /**
     * Whether the view belongs in its list cell (the member has a picture to show).
     */
    public void setNeedAttach(boolean needAttach) {
        mNeedAttach = needAttach;
    }

    /**
     * The list cell that shows this member.
     */
    public void setWaitBindGroup(ViewGroup group) {
        mWaitBindGroup = group;
    }

    public ViewParent getViewParent() {
        return getParent();
    }

    /**
     * Puts the view into its list cell when it is to be shown there, and takes it out of the cell
     * when it is not.
     */
    public void refreshParent() {
        if (mWaitBindGroup == null) {
            return;
        }
        if (!mNeedAttach) {
            if (getParent() == mWaitBindGroup) {
                mWaitBindGroup.removeView(this);
            }
            return;
        }
        if (getParent() != mWaitBindGroup) {
            addViewToViewGroup(mWaitBindGroup);
        }
    }

    /**
     * Takes the view out of wherever it is shown.
     */
    public void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void addViewToViewGroup(ViewGroup group) {
        detach();
        group.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Whether the member's stream is played into this view; the picture is shown only while it is.
     */
    public void setPlaying(boolean playing) {
        mPlaying = playing;
        mVideoView.setVisibility(playing ? VISIBLE : GONE);
    }

    public void setPlayingWithoutSetVisible(boolean playing) {
        mPlaying = playing;
    }
}
