// Stand-in for Aliyun phone-number one-tap sign-in: click on a custom view of the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
