// Stand-in for Aliyun phone-number one-tap sign-in (a carrier sign-in service): there is no auth
// page. The device's phone number is the system property auth.phone (e.g. 13800000000); with one
// set, getLoginToken/getAuthToken hand the listener, on the main thread, code 600000 and a token
// for that number ("onetap:" + number, the form the backend replacement reads for user/xlogin);
// without one they report failure 600008. The page settings are kept and not shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuthHelper";
    private static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;
    private boolean debug;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    private static String phoneNumber() {
        return System.getProperty("auth.phone", "");
    }

    public void setAuthSDKInfo(String info) { sdkInfo = info; }
    public void setDebugMode(boolean debug) { this.debug = debug; }
    public Reporter getReporter() { return reporter; }
    public void setAuthListener(TokenResultListener listener) { this.listener = listener; }
    public void setUIClickListener(AuthUIControlClickListener l) { uiClickListener = l; }
    public void setAuthUIConfig(AuthUIConfig config) { uiConfig = config; }
    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) { registerViews.put(id, config); }
    public void removeAuthRegisterViewConfig() { registerViews.clear(); }
    /**
     * No page exists, so this method and the three after it do nothing. The SDK would remove its
     * XML views, hide its loading indicator or close its auth page.
     */
    public void removeAuthRegisterXmlConfig() { }
    public void hideLoginLoading() { }
    public void quitLoginPage() { }
    public void quitAuthActivity() { }

    /**
     * The result depends only on whether auth.phone is set. The SDK instead checks whether the
     * device's carrier network allows sign-in by number.
     */
    public InitResult checkAuthEnvEnable() {
        return new InitResult(!TextUtils.isEmpty(phoneNumber()));
    }

    /**
     * The timeout is ignored and the answer is posted at once. The SDK prefetches the number from
     * the carrier within that timeout.
     */
    public void preLogin(int timeout, PreLoginResultListener l) {
        boolean ok = !TextUtils.isEmpty(phoneNumber());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                l.onTokenSuccess(new TokenRet("600000", "预取号成功", null).toJsonString());
            } else {
                l.onTokenFailed("", failure());
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        getLoginToken(timeout);
    }

    public void getLoginToken(int timeout) {
        String phone = phoneNumber();
        Log.i(TAG, "one-tap sign-in for " + (TextUtils.isEmpty(phone) ? "no number" : phone));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                listener.onTokenFailed(failure());
            } else {
                listener.onTokenSuccess(new TokenRet("600000", "获取token成功", "onetap:" + phone).toJsonString());
            }
        });
    }

    public void getAuthToken(int timeout) {
        getLoginToken(timeout);
    }

    private static String failure() {
        return new TokenRet("600008", "移动网络未开启", null).toJsonString();
    }

    public static class Reporter {
        private boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }
    }
}
