/*
 * Gives a static facade over TIMKitImpl: each method forwards its arguments unchanged to the
 * matching TIMKitImpl method, with init adding the TIM_APPID constant.
 */
package com.bririlio.live.chat.tim;

import android.content.Context;

public class TIMKit {
  // 替换成您从控制台申请的 APPID
  public static final int TIM_APPID = 0;

  /** 初始化 */
  public static void init(Context context) {
    // Every init call passes the same compile-time app ID, whatever the context.
    TIMKitImpl.init(context, TIM_APPID);
  }

  /** 取消初始化 */
  public static void unInit() {
    TIMKitImpl.unInit();
  }

  /** 登录后收消息的 Listener */
  public static void addIMEventListener(TIMEventListener imEventListener) {
    TIMKitImpl.addTIMEventListener(imEventListener);
  }

  /** 登录后收消息的 Listener */
  public static void removeIMEventListener(TIMEventListener imEventListener) {
    TIMKitImpl.removeTIMEventListener(imEventListener);
  }

  /** 登录 */
  public static void login(String account, String signature, TIMKitCallBack callback) {
    // No checks here; empty or null account and signature reach TIMKitImpl as given.
    TIMKitImpl.login(account, signature, callback);
  }

  /** 登出 */
  public static void logout(TIMKitCallBack callback) {
    TIMKitImpl.logout(callback);
  }
}
