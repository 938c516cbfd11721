// Stand-in for the QQ SDK (sharing through the QQ service): the result listener the app gives.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
