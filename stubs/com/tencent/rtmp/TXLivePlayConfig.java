// Stand-in/replacement for the LiteAV SDK's live player settings in this project: the one setting
// the project makes.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    /** Whether messages carried in the stream come out as PLAY_EVT_GET_MESSAGE; no stream carries any here. */
    public void setEnableMessage(boolean enable) {
    }
}
