// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// the result of sendMessage (messages here have no upload, so onProgress is not called).
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
