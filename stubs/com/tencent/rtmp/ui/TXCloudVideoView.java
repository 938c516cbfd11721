// Stand-in/replacement for the LiteAV SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView) in
// this project: the SDK draws decoded frames into it natively; here it is a plain FrameLayout the
// player and the TRTC stand-in are handed, and no frame is ever drawn.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the rendering surface; nothing is held here. */
    public void onDestroy() {
    }
}
