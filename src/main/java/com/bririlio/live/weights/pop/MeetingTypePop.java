/*
 * Popup with an audio choice and a video choice, each passed to the OnMenuListener set by
 * setOnSendListener. Unlike the create-meeting variant it has no close control, so it never
 * dismisses itself.
 */
package com.bririlio.live.weights.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingBean;

import razerdp.basepopup.BasePopupWindow;

public class MeetingTypePop extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    TextView iv_audio, iv_video;

    public MeetingTypePop(Context context, MeetingBean meetingBean) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_meeting_type);
        // The fields keep their iv_ names but are bound to the tv_audio and tv_video views of
        // pop_meeting_type.
        iv_audio = view.findViewById(R.id.tv_audio);
        iv_video = view.findViewById(R.id.tv_video);

        iv_audio.setOnClickListener(this);
        iv_video.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps are dropped while no listener is set; the video choice arrives as onVoide.
        switch (id) {
            case R.id.tv_audio:
                if (menuListener != null) {
                    menuListener.onAudio();
                }
                break;

            case R.id.tv_video:
                if (menuListener != null) {
                    menuListener.onVoide();
                }
                break;
        }
    }

    public void setOnSendListener(MeetingTypePop.OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private MeetingTypePop.OnMenuListener menuListener;

    public interface OnMenuListener {
        void onAudio();
        void onVoide();
    }
}
