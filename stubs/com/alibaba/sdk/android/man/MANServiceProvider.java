// Stand-in for Aliyun Mobile Analytics (MAN, an analytics service): gives the one service.
package com.alibaba.sdk.android.man;

public final class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    private MANServiceProvider() {
    }

    public static MANService getService() {
        return SERVICE;
    }
}
