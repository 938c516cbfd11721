package com.lorvotia.lookback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bririlio.live.XConf;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.Serializable;

/**
 * Shares a web page or an image to WeChat (scene 0 a chat, 1 Moments) and carries the result back
 * to a caller. WXEntryActivity broadcasts the reply as ACTION_SHARE_RESPONSE with a Response, and
 * this receiver maps it onto the listener. Call register() before share, or the result is missed.
 */
public class FWXShare {
    /**
     * 微信返回
     */
    public static final String ACTION_SHARE_RESPONSE = "action_wx_share_response";
    public final static String EXTRA_RESULT = "result";
    // 缩略图边长（像素）
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private ShareView.OnShareResponseListener listener;
    private ResponseReceiver receiver;

    public FWXShare(Context context) {
        this.context = context;
    }

    //注册广播
    public FWXShare register() {
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESPONSE);
        context.registerReceiver(receiver, filter);
        return this;
    }

    //注销广播
    public void unregister() {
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

    /**
     * 分享网页. The image becomes the card's thumbnail; the card is sent without one when the image
     * can't be loaded.
     */
    public FWXShare share(int scene, String url, String title, String desc, String imageUrl) {
        loadImage(imageUrl, THUMB_SIZE, bitmap -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            if (bitmap != null) {
                msg.setThumbImage(thumb(bitmap));
            }
            send(scene, "webpage", msg);
        });
        return this;
    }

    /**
     * 分享图片. Nothing is sent when the image can't be loaded; the listener hears a failure.
     */
    public FWXShare shareImage(int scene, String imageUrl) {
        loadImage(imageUrl, Target.SIZE_ORIGINAL, bitmap -> {
            if (bitmap == null) {
                if (listener != null) {
                    listener.onFail("图片加载失败");
                }
                return;
            }
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
            msg.setThumbImage(thumb(bitmap));
            send(scene, "img", msg);
        });
        return this;
    }

    private void send(int scene, String type, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // ShareLoginHelper holds the registered WeChat API.
        if (!ShareLoginHelper.getInstance().getWxApi().sendReq(req) && listener != null) {
            listener.onFail("微信分享失败");
        }
    }

    /**
     * The image scaled to fit THUMB_SIZE, keeping its proportions.
     */
    private static Bitmap thumb(Bitmap bitmap) {
        float scale = Math.min(1f, THUMB_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Loads the image (XConf.SHARE_URL_IMAGE when empty) and hands it on, or null when it fails.
     */
    private void loadImage(String imageUrl, int size, BitmapCallback callback) {
        String image = TextUtils.isEmpty(imageUrl) ? XConf.SHARE_URL_IMAGE : imageUrl;
        Glide.with(context).asBitmap().load(image).into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onBitmap(null);
            }
        });
    }

    /**
     * The parts of WeChat's reply the receiver needs, carried in the broadcast.
     */
    public static class Response implements Serializable {
        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;
        public int type;

        public Response(BaseResp resp) {
            errCode = resp.errCode;
            errStr = resp.errStr;
            transaction = resp.transaction;
            openId = resp.openId;
            type = resp.getType();
        }
    }

    private class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Response response = (Response) intent.getSerializableExtra(EXTRA_RESULT);
            // A result that arrives while no listener is set is dropped.
            if (listener == null || response == null) {
                return;
            }
            if (response.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess();
            } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                listener.onFail(response.errStr);
            }
        }
    }
}
