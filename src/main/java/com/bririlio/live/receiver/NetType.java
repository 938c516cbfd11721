/*
 * Network categories reported by the connectivity receiver, where NONE means no connected active
 * network.
 */
package com.bririlio.live.receiver;

/**
 * 网络类型枚举
 */
public enum NetType {
    WIFI,
    TYPE_MOBILE,
    NONE,
    TYPE_ETHERNET
}
