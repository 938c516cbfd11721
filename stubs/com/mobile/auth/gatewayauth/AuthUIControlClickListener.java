// Stand-in for Aliyun phone-number one-tap sign-in: clicks on the (absent) auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
