/*
 * Starts a Weibo share in SinaShareActivity and relays its outcome, which arrives as a broadcast,
 * to a ShareView listener. register must run before shareSina for the result to be caught, and
 * unregister undoes it. Results that arrive while no listener is set are dropped.
 */
package com.lorvotia.lookback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvotia.lookback.ui.SinaShareActivity;
import com.lorvotia.lookback.weights.ShareView;

public class FSinaShare {
  /**
   * 微博返回
   */
  public static final String ACTION_SHARE_RESPONSE = "action_sina_share_response";
  public final static String EXTRA_RESULT = "result";
  public final static int RESULT_ONCOMPLETE = 1;
  public final static int RESULT_ONERROR = 2;
  public final static int RESULT_ONCANCEL = 3;

  private final String TAG = FSinaShare.class.getSimpleName();
  private final Context context;
  private ShareView.OnShareResponseListener listener;
  private ResponseReceiver receiver;

  public FSinaShare(Context context) {
    this.context = context;
  }

  //注册广播
  public FSinaShare register() {
    // Each call creates a new receiver and replaces the reference that unregister will use.
    receiver = new ResponseReceiver();
    IntentFilter filter = new IntentFilter(ACTION_SHARE_RESPONSE);
    context.registerReceiver(receiver, filter);
    return this;
  }

  //注销广播
  public void unregister() {
    try {
      // Any exception, such as unregistering a receiver that was never registered, is printed and
      // swallowed.
      context.unregisterReceiver(receiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //分享微博消息
  public FSinaShare shareSina(int shareType, String url, String title, String desc,
      String imageUrl) {
    SinaShareActivity.actionStart(context, shareType, url, title, desc, imageUrl);
    return this;
  }

  //设置分享返回监听
  public void setListener(ShareView.OnShareResponseListener listener) {
    this.listener = listener;
  }

  private class ResponseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A missing extra reads as 0. A value of 1 maps to onSuccess and 3 to onCancel; 2, 0 or any
      // other value maps to onFail with a null argument.
      int result = intent.getIntExtra(EXTRA_RESULT, 0);
      if (listener != null) {
        if (result == RESULT_ONCOMPLETE) {
          listener.onSuccess();
        } else if (result == RESULT_ONCANCEL) {
          listener.onCancel();
        } else {
          listener.onFail(null);
        }
      }
    }
  }
}
