/*
 * Listens for connectivity-change broadcasts, sorts the active network into a NetType and passes
 * each change to the registered NetChangeObservers. getReceiverInstance provides a shared
 * instance, and registerNetworkStateReceiver registers that instance with the system, so observers
 * need to be added to it to hear changes. On each broadcast, observers are notified before the
 * stored type is updated, which lets onNetConnected receive both the previous and the new type.
 * Unregistering also clears every observer.
 */
package com.bririlio.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bririlio.live.observer.NetChangeObserver;
import com.ixrotec.common.logger.KLog;

import java.util.ArrayList;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private static final String TAG = NetWorkStateReceiver.class.getName();

    /**
     * Matched case-insensitively against each broadcast's action in onReceive.
     */
    private final String ANDROID_NET_CHANGE_ACTION =
            "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Created lazily under the class lock so concurrent first calls share one instance.
     */
    private static NetWorkStateReceiver mBroadcastReceiver = null;
    private ArrayList<NetChangeObserver> mNetChangeObservers = new ArrayList<>();
    /**
     * Stays NONE until the first broadcast arrives, so getNetworkState reports NONE before then.
     */
    private NetType mNetType = NetType.NONE;

    public NetWorkStateReceiver() {

    }

    public static NetWorkStateReceiver getReceiverInstance() {
        synchronized (NetWorkStateReceiver.class) {
            if (mBroadcastReceiver == null) {
                mBroadcastReceiver = new NetWorkStateReceiver();
            }
        }
        return mBroadcastReceiver;
    }

    public NetType getNetworkState() {
        return mNetType;
    }

    /**
     * 此方法注册广播
     */
    public void registerNetworkStateReceiver(Context context) {
        KLog.d(TAG, "registerNetworkStateReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ANDROID_NET_CHANGE_ACTION);
        // Registers the shared instance rather than this object, so only observers added to that
        // instance are notified.
        context.registerReceiver(getReceiverInstance(), filter);
    }

    /**
     * 注销广播
     */
    public void unRegisterNetworkStateReceiver(Context context) {
        try {
            // Unregistration goes through the application context; any exception, such as from a
            // receiver that was never registered, is swallowed and the observers are cleared
            // anyway.
            context.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {

        }
        mNetChangeObservers.clear();
    }

    /**
     * 添加网络观察者
     */
    public void addObserver(NetChangeObserver observer) {
        // Duplicate adds are ignored so each observer is notified once per change.
        if (mNetChangeObservers.contains(observer))
            return;
        mNetChangeObservers.add(observer);
    }


    /**
     * 移除网络观察者
     */
    public void removeRegisterObserver(NetChangeObserver observer) {
        mNetChangeObservers.remove(observer);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
            KLog.d(TAG, "mNetChangeObservers: " + mNetChangeObservers.size());
            NetType netWorkState = readNetworkState(context);
            // 接口回调传过去状态的类型
            notifyObserver(netWorkState);
            // Stored only after notifying, so during notification mNetType still holds the
            // previous type.
            mNetType = netWorkState;
        }
    }

    /**
     * The type of the network the system reports as connected, or NONE.
     */
    private static NetType readNetworkState(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network or one not yet connected counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetType.TYPE_ETHERNET;
            // Every type other than Wi-Fi or Ethernet is reported as TYPE_MOBILE.
            default:
                return NetType.TYPE_MOBILE;
        }
    }

    private void notifyObserver(NetType netWorkState) {
        if (mNetChangeObservers.isEmpty())
            return;
        // Null entries are skipped; the size is read once before the loop starts.
        int size = mNetChangeObservers.size();
        for (int i = 0; i < size; i++) {
            NetChangeObserver observer = mNetChangeObservers.get(i);
            if (observer != null) {
                // Any type but NONE calls onNetConnected with the previous and current types, so a
                // switch from Wi-Fi to mobile passes (WIFI, TYPE_MOBILE); NONE calls
                // onNetDisConnect instead.
                if (netWorkState != NetType.NONE) {
                    observer.onNetConnected(mNetType, netWorkState);
                } else {
                    observer.onNetDisConnect();
                }
            }

        }
    }
}
