// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// the result of a call that yields a value, delivered on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
