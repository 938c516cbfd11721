// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// session events, called on the main thread; override the ones needed.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    /** The user logged in elsewhere (or the server ended the session); this client is logged out. */
    public void onKickedOffline() {
    }

    /** The user signature was revoked; this client is logged out. */
    public void onUserSigExpired() {
    }
}
