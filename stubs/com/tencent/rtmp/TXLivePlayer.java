// Stand-in/replacement for the LiteAV SDK's live player (com.tencent.rtmp.TXLivePlayer) in this
// project: the SDK pulls an RTMP/FLV stream and decodes it natively, which can't run here. This
// stand-in checks the address and play type as the SDK does, then gives the event a player gives
// when a stream starts (PLAY_EVT_PLAY_BEGIN) on the main thread; no frame is decoded or drawn,
// and no event follows.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;

    public TXLivePlayer(Context context) {
    }

    /** The view frames would be drawn into; none are. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    // Decoding and rendering settings: nothing is decoded or rendered.
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /** 0 started; -1 empty url; -2 an address the play type can't take; -3 unknown play type. */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        boolean rtmp = playUrl.startsWith("rtmp://");
        boolean http = playUrl.startsWith("http://") || playUrl.startsWith("https://");
        if (playType == PLAY_TYPE_LIVE_RTMP || playType == PLAY_TYPE_LIVE_RTMP_ACC) {
            if (!rtmp) {
                return -2;
            }
        } else if (playType == PLAY_TYPE_LIVE_FLV) {
            if (!http) {
                return -2;
            }
        } else {
            return -3;
        }
        stopPlay(true);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "Play begin");
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mMainHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    /** Recording of the played stream; none is made, so there is none to stop. */
    public int stopRecord() {
        return -1;
    }

    private void event(int event, String msg) {
        mMainHandler.post(() -> {
            ITXLivePlayListener l = mListener;
            if (l != null) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_MSG, msg);
                l.onPlayEvent(event, param);
            }
        });
    }
}
