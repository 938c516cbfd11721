/*
 * Owns one WeChat API client for the app and relays WeChat and QQ login results to registered
 * listeners. getInstance() creates the shared instance on first use, and its constructor calls
 * init(), which binds the client to the application context and registers the app id.
 * loginWithWX() only sends an auth request. Results are delivered by calling notifyWXLoginChanged
 * or notifyQQLoginChanged, which pass them to every listener registered for that platform.
 * Listeners are keys in WeakHashMaps, so one that nothing else holds strongly can drop out without
 * being unregistered.
 */
package com.lorvotia.lookback.utils;

import android.app.Activity;
import android.content.Context;

import com.bririlio.live.FApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 微信登录
 * QQ登录
 */
public class ShareLoginHelper {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public final String TAG = this.getClass().getSimpleName();
    private static ShareLoginHelper instance;
    private Context mContext;

    private IWXAPI mWxApi;

    //注册微信登录结果回调
    private Map<IWXLoginChanged, Integer> mWXCallbacks = new WeakHashMap<>();
    /**
     * Only the keys matter and the value 0 is filler. Because the keys are weak, the owner must
     * keep its own reference to a callback for it to go on receiving results.
     */
    private Map<IQQLoginChanged, Integer> mQQCallbacks = new WeakHashMap<>();


    public ShareLoginHelper() {
        init();
    }

    public static ShareLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ShareLoginHelper.class) {
                if (instance == null) {
                    instance = new ShareLoginHelper();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Uses the application context, so the long-lived instance holds no Activity.
        mContext = FApplication.getInstance();
        //微信
        mWxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);

    }

    /**
     * 微信登录
     */
    public boolean loginWithWX() {
        // The login outcome is not returned here; it reaches listeners later through
        // notifyWXLoginChanged.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        mWxApi.sendReq(req);
        return true;
    }

    /**
     * 获取微信API
     */
    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public synchronized void registerWXCallback(ShareLoginHelper.IWXLoginChanged wxCallback) {
        // Registering the same callback twice leaves one entry, since callbacks are map keys.
        mWXCallbacks.put(wxCallback, 0);
    }


    public synchronized void unWXRegisterCallBack(ShareLoginHelper.IWXLoginChanged callBack) {
        // A null callBack is ignored instead of being passed to remove.
        if (callBack != null && mWXCallbacks != null) {
            mWXCallbacks.remove(callBack);
        }
    }


    public interface IWXLoginChanged {
        void onWXTokenChanged(String code, String errStr);
    }

    public synchronized void notifyWXLoginChanged(String code, String errStr) {
        // Iterates over a copy of the keys, so a callback that registers or unregisters on this
        // same thread during the loop cannot disturb it.
        Set<ShareLoginHelper.IWXLoginChanged> keySet = new HashSet<>(mWXCallbacks.keySet());
        for (ShareLoginHelper.IWXLoginChanged callback : keySet) {
            callback.onWXTokenChanged(code, errStr);
        }
    }

    /**
     * 注册QQ callback
     */
    public synchronized void registerQQCallback(ShareLoginHelper.IQQLoginChanged qqCallback) {
        mQQCallbacks.put(qqCallback, 0);
    }

    public synchronized void unQQRegisterCallBack(ShareLoginHelper.IQQLoginChanged callBack) {
        if (callBack != null && mQQCallbacks != null) {
            mQQCallbacks.remove(callBack);
        }
    }

    public interface IQQLoginChanged {
        void onQQTokenChanged(String openId, String accessToken, Long expires_in, String unionId);
    }


    public synchronized void notifyQQLoginChanged(String openId, String accessToken, Long expires_in, String unionId) {
        // Uses the same key snapshot as the WeChat path. expires_in is a boxed Long, passed
        // through as given, so it may be null.
        Set<ShareLoginHelper.IQQLoginChanged> keySet = new HashSet<>(mQQCallbacks.keySet());
        for (ShareLoginHelper.IQQLoginChanged callback : keySet) {
            callback.onQQTokenChanged(openId, accessToken, expires_in, unionId);
        }
    }

    /**
     * QQ登录
     */
    public boolean loginWithQQ(Activity activity) {

        return true;
    }


}
