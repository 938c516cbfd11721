// Stand-in for Aliyun phone-number one-tap sign-in: the listener of preLogin.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
