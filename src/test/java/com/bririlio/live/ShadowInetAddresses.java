package com.bririlio.live;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers as Android does: only an IPv4 or IPv6 literal is a numeric address. Robolectric's own
 * answer (any name that resolves) sends the OSS SDK down its IP-address path for "localhost".
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    public static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
