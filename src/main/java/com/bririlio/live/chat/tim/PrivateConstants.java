/*
 * Gathers push settings for five vendor channels, Huawei, Xiaomi, Meizu, OPPO and vivo, each as
 * string credentials plus a long BUZID.
 */
package com.bririlio.live.chat.tim;

public class PrivateConstants {
  /** 华为推送配置项 */
  public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";
  /**
   * Huawei takes only an app ID and BUZID; it has no app key.
   */
  public static final long HW_PUSH_BUZID = 11500;
  /** 小米推送配置项 */
  public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
  public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";
  public static final long XM_PUSH_BUZID = 11499;
  /** 魅族推送配置项 */
  public static final String MZ_PUSH_APPID = "YOUR_MZ_PUSH_APPID";
  public static final String MZ_PUSH_APPKEY = "YOUR_MZ_PUSH_APPKEY";
  public static final long MZ_PUSH_BUZID = 8549;
  /** OPPO 推送配置项 */
  public static final String OPPO_PUSH_APPID = "YOUR_OPPO_PUSH_APPID";
  public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
  /**
   * OPPO is the only vendor that also takes an app secret.
   */
  public static final String OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET";
  public static final long OPPO_PUSH_BUZID = 11504;
  /** VIVO 推送配置项 */
  public static final String VIVO_PUSH_APPID = "YOUR_VIVO_PUSH_APPID";
  public static final String VIVO_PUSH_APPKEY = "YOUR_VIVO_PUSH_APPKEY";
  public static final long VIVO_PUSH_BUZID = 11501;
}
