/*
 * Popup that offers an audio choice, a video choice and a close icon. All three controls send
 * clicks to onClick, which passes the choice to a listener set through setOnSendListener. Only the
 * close icon dismisses the popup itself; after a type is chosen, dismissing is left to the
 * listener.
 */
package com.bririlio.live.weights.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingBean;

import razerdp.basepopup.BasePopupWindow;

public class CreateMeetingTypePop extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    TextView iv_audio, iv_video;

    ImageView iv_close;

    public CreateMeetingTypePop(Context context, MeetingBean meetingBean) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_createmeetingtype);
        iv_audio = view.findViewById(R.id.iv_audio);
        iv_video = view.findViewById(R.id.iv_video);
        iv_close = view.findViewById(R.id.iv_close);

        iv_audio.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        return view;
    }

    /**
     * With no listener set, audio and video taps do nothing, while close still works.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_audio:
                if (menuListener != null) {
                    menuListener.onAudio();
                }
                break;

            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_video:
                if (menuListener != null) {
                    // The video choice is reported through onVoide.
                    menuListener.onVoide();
                }
                break;
        }
    }

    public void setOnSendListener(CreateMeetingTypePop.OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private CreateMeetingTypePop.OnMenuListener menuListener;

    /**
     * Receives the two choices; the implementation decides what happens next, including whether to
     * dismiss.
     */
    public interface OnMenuListener {
        void onAudio();
        void onVoide();
    }
}
