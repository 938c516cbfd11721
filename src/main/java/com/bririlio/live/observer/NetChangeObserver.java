/*
 * Receives network loss and reconnection, with the old and new network types.
 */
package com.bririlio.live.observer;

import com.bririlio.live.receiver.NetType;

/**
 * 网络变化的时的状态，
 * 如连接和断开的状态和网络的类型
 */
public interface  NetChangeObserver {

    void onNetDisConnect();
    void onNetConnected(NetType oldType, NetType newType);
}
