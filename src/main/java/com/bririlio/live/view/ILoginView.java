package com.bririlio.live.view;

/**
 * Told by LoginHelper how the IM sign-in after a server login ended.
 */
public interface ILoginView {

    void onLoginSDKSuccess();

    void onLoginSDKFailed(int errorCode, String errorMsg);
}
