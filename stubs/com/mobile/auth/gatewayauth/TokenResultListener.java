// Stand-in for Aliyun phone-number one-tap sign-in: the listener the app gives the helper.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
