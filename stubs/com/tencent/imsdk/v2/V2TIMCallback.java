// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// the result of an action, delivered on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
