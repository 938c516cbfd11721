/*
 * Reports the outcome of a single action as an error code and message.
 */
package com.bririlio.live.manager.impl.base;

public interface TXCallback {
    void onCallback(int errCode, String errMsg);
}
