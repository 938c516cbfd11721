package com.bririlio.live.view;

/**
 * Told by LoginHelper how the IM sign-out ended.
 */
public interface ILogoutView {

    void onLogoutSDKSuccess();

    void onLogoutSDKFailed(int errorCode, String errorMsg);
}
