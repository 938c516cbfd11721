/*
 * Runs a single Weibo share and reports how it ended back to FSinaShare. actionStart packs the
 * share fields into the intent; initData reads them, registers the Weibo share handler and sends
 * the message at once. Weibo's answer arrives through onNewIntent. Each outcome, including an
 * image that fails to load, is sent as an ACTION_SHARE_RESPONSE broadcast before the activity
 * finishes.
 */
package com.lorvotia.lookback.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.lorvotia.lookback.FSinaShare;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class SinaShareActivity extends BaseActivity {
  WbShareHandler shareHandler;
  private int shareType;
  private String shareUrl;
  private String shareTitle;
  private String shareDesc;
  private String shareImage;

  public static void actionStart(Context context, int shareType, String shareUrl, String shareTitle,
      String desc, String shareImage) {
    // The extras are keyed by the same names that initData reads back.
    Intent intent = new Intent(context, SinaShareActivity.class);
    intent.putExtra("shareType", shareType);
    intent.putExtra("shareUrl", shareUrl);
    intent.putExtra("shareTitle", shareTitle);
    intent.putExtra("shareDesc", desc);
    intent.putExtra("shareImage", shareImage);
    //shareType 1 分享链接, 其他分享图片
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return com.bririlio.live.R.layout.activity_web_view;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // A missing shareType defaults to 1, the link share.
    shareType = getIntent().getIntExtra("shareType", 1);
    shareUrl = getIntent().getStringExtra("shareUrl");
    shareTitle = getIntent().getStringExtra("shareTitle");
    shareDesc = getIntent().getStringExtra("shareDesc");
    shareImage = getIntent().getStringExtra("shareImage");
    // 初始化 WbShareHandler
    shareHandler = new WbShareHandler(this);
    // Registered here, before sendMultiMessage calls shareMessage on it.
    shareHandler.registerApp();
    sendMultiMessage();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Weibo's share result comes back as a new intent, and doResultIntent turns it into a call on
    // SinaShareUiListener.
    shareHandler.doResultIntent(intent, new SinaShareUiListener());
  }

  /**
   * 第三方应用发送请求消息到微博，唤起微博分享界面。
   */
  private void sendMultiMessage() {
    // An empty or null image URL falls back to XConf.SHARE_URL_IMAGE, so both branches have a URL
    // to load.
    if (TextUtils.isEmpty(shareImage)) {
      shareImage = XConf.SHARE_URL_IMAGE;
    }
    if (shareType == 1) {
      // The text share still waits for the image to load, so a failed image load ends it as an
      // error.
      Glide.with(this).asBitmap().load(shareImage).into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          WeiboMultiMessage sinaMessage = new WeiboMultiMessage();
          TextObject mediaObject = new TextObject();
          mediaObject.title = shareTitle;
          mediaObject.actionUrl = shareUrl;
          mediaObject.description = shareDesc;
          // The post text joins title, description and link: title "T", description "D" and url
          // "U" give "T,D   U".
          mediaObject.text = shareTitle + "," + shareDesc + "   " + shareUrl;
          sinaMessage.textObject = mediaObject;
          shareHandler.shareMessage(sinaMessage, false);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
          // Reported through the same path as a Weibo failure, which means a RESULT_ONERROR
          // broadcast and then finish.
          new SinaShareUiListener().onWbShareFail();
        }
      });
    } else {
      Glide.with(this).asBitmap().load(shareImage).into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
          ImageObject imageObject = new ImageObject();
          // The loaded bitmap is sent as the image of the post, with no text object.
          imageObject.setImageObject(resource);
          weiboMessage.imageObject = imageObject;
          shareHandler.shareMessage(weiboMessage, false);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
          new SinaShareUiListener().onWbShareFail();
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Turns each Weibo outcome into a broadcast carrying RESULT_ONCOMPLETE, RESULT_ONCANCEL or
   * RESULT_ONERROR, then closes the activity.
   */
  class SinaShareUiListener implements WbShareCallback {

    @Override
    public void onWbShareSuccess() {
      Intent broadcastIntent = new Intent(FSinaShare.ACTION_SHARE_RESPONSE);
      broadcastIntent.putExtra(FSinaShare.EXTRA_RESULT, FSinaShare.RESULT_ONCOMPLETE);
      sendBroadcast(broadcastIntent);
      finish();
    }

    @Override
    public void onWbShareCancel() {
      Intent broadcastIntent = new Intent(FSinaShare.ACTION_SHARE_RESPONSE);
      broadcastIntent.putExtra(FSinaShare.EXTRA_RESULT, FSinaShare.RESULT_ONCANCEL);
      sendBroadcast(broadcastIntent);
      finish();
    }

    @Override
    public void onWbShareFail() {
      Intent broadcastIntent = new Intent(FSinaShare.ACTION_SHARE_RESPONSE);
      broadcastIntent.putExtra(FSinaShare.EXTRA_RESULT, FSinaShare.RESULT_ONERROR);
      sendBroadcast(broadcastIntent);
      finish();
    }

  }
}
