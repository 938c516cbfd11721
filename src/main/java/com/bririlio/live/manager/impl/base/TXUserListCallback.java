/*
 * Delivers a result code, a message and a list of TXUserInfo records.
 */
package com.bririlio.live.manager.impl.base;

import java.util.List;

public interface TXUserListCallback {
    void onCallback(int code, String msg, List<TXUserInfo> list);
}
