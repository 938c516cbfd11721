// Stand-in/replacement for the LiteAV SDK's live player listener in this project: the events
// TXLivePlayer (the stand-in) gives, on the main thread.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    /** event: TXLiveConstants.PLAY_EVT_* (>= 0) or PLAY_ERR_* (< 0); param holds EVT_MSG and the event's values. */
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
