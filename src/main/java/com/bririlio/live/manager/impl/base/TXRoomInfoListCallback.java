/*
 * Delivers a result code, a message and a list of TXRoomInfo entries.
 */
package com.bririlio.live.manager.impl.base;

import java.util.List;

public interface TXRoomInfoListCallback {
    void onCallback(int code, String msg, List<TXRoomInfo> list);
}
