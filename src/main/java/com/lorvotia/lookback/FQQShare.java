/*
 * Builds a QQ SDK share Bundle for each kind of share and starts QQShareActivity with it, then
 * turns the broadcast outcome into listener calls. Both link shares build their Bundle in
 * linkBundle, and the Qzone one then adds the auto-open flag. The receiver field links register()
 * to unregister(). The listener is read only when a broadcast arrives, so it can be set after a
 * share starts, as long as that happens before the result comes back.
 */
package com.lorvotia.lookback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririlio.live.XConf;
import com.lorvotia.lookback.ui.QQShareActivity;
import com.lorvotia.lookback.weights.ShareView;

import java.util.ArrayList;

/**
 * Shares a link or an image to QQ or Qzone through QQShareActivity and carries the result back to
 * a caller. QQShareActivity broadcasts the outcome as ACTION_SHARE_RESPONSE, and this receiver maps
 * it onto the listener. Call register() before sharing, or the result is missed.
 */
public class FQQShare {
    /**
     * QQ返回
     */
    public static final String ACTION_SHARE_RESPONSE = "action_qq_share_response";
    /**
     * Result codes are read from EXTRA_RESULT. A broadcast without the extra reads as 0, which
     * matches none of them and is reported as a failure.
     */
    public final static String EXTRA_RESULT = "result";
    public final static int RESULT_ONCOMPLETE = 1;
    public final static int RESULT_ONERROR = 2;
    public final static int RESULT_ONCANCEL = 3;

    // Keys and values of the QQ SDK's share Bundle (QQShare / QzonePublish)
    private static final String KEY_TYPE = "req_type";
    private static final int TYPE_DEFAULT = 1; // 图文链接
    private static final int TYPE_IMAGE = 5; // 纯图片
    private static final int TYPE_PUBLISH_MOOD = 3; // 说说
    private static final String KEY_TARGET_URL = "targetUrl";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_IMAGE_LOCAL_URL = "imageLocalUrl";
    private static final String KEY_EXT_INT = "cflag";
    private static final int FLAG_QZONE_AUTO_OPEN = 1; // 直接打开QQ空间

    private final Context context;
    private ShareView.OnShareResponseListener listener;
    private ResponseReceiver receiver;

    public FQQShare(Context context) {
        this.context = context;
    }

    //注册广播
    public FQQShare register() {
        // Each call creates a new receiver and overwrites the field, so unregister() removes only
        // the most recent one.
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESPONSE);
        context.registerReceiver(receiver, filter);
        return this;
    }

    //注销广播
    public void unregister() {
        // Calling this before register(), or calling it twice, makes unregisterReceiver throw; the
        // exception is caught and only printed.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置分享返回监听
    public void setListener(ShareView.OnShareResponseListener listener) {
        this.listener = listener;
    }

    //分享链接到QQ好友
    public FQQShare shareQQ(String url, String title, String desc, String imageUrl) {
        QQShareActivity.actionStart(context, QQShareActivity.TYPE_SHARE_QQ, linkBundle(url, title, desc, imageUrl));
        return this;
    }

    //分享图片到QQ好友
    public FQQShare shareQQImage(String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_IMAGE);
        // The image goes in as a local path under imageLocalUrl, not under the imageUrl key that
        // link shares use.
        bundle.putString(KEY_IMAGE_LOCAL_URL, imageUrl);
        QQShareActivity.actionStart(context, QQShareActivity.TYPE_SHARE_QQ, bundle);
        return this;
    }

    //分享链接到QQ空间: a QQ link share that opens Qzone directly
    public FQQShare shareQQZone(String url, String title, String desc, String imageUrl) {
        Bundle bundle = linkBundle(url, title, desc, imageUrl);
        // Added after linkBundle so the Qzone share keeps every link field and also carries the
        // flag.
        bundle.putInt(KEY_EXT_INT, FLAG_QZONE_AUTO_OPEN);
        QQShareActivity.actionStart(context, QQShareActivity.TYPE_SHARE_QQZONE, bundle);
        return this;
    }

    //分享图片到QQ空间: published as a Qzone post with the image
    public FQQShare shareQQZoneImage(String imageUrl) {
        Bundle bundle = new Bundle();
        // A Qzone post takes its images as a list under imageUrl, so the single path is wrapped in
        // a one-element ArrayList.
        bundle.putInt(KEY_TYPE, TYPE_PUBLISH_MOOD);
        ArrayList<String> images = new ArrayList<>();
        images.add(imageUrl);
        bundle.putStringArrayList(KEY_IMAGE_URL, images);
        QQShareActivity.actionStart(context, QQShareActivity.TYPE_PUBLISH_QQZONE, bundle);
        return this;
    }

    private Bundle linkBundle(String url, String title, String desc, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_DEFAULT);
        bundle.putString(KEY_TARGET_URL, url);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_SUMMARY, desc);
        // A null or empty imageUrl falls back to XConf.SHARE_URL_IMAGE. For example, shareQQ(url,
        // title, desc, "") still sends a card with the default image.
        bundle.putString(KEY_IMAGE_URL, TextUtils.isEmpty(imageUrl) ? XConf.SHARE_URL_IMAGE : imageUrl);
        return bundle;
    }

    private class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries an int code. Without a listener the result is dropped.
            int result = intent.getIntExtra(EXTRA_RESULT, 0);
            if (listener != null) {
                if (result == RESULT_ONCOMPLETE) {
                    listener.onSuccess();
                } else if (result == RESULT_ONCANCEL) {
                    listener.onCancel();
                } else {
                    // RESULT_ONERROR, 0 and any unknown code all end here, with no message.
                    listener.onFail(null);
                }
            }
        }
    }
}
