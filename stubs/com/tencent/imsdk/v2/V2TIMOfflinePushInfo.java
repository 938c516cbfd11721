// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// the offline push texts given with sendMessage. There is no push service here: they are kept
// with the outgoing call only.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    byte[] ext;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
