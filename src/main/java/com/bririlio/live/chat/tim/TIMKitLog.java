/*
 * Forwards each log call to KLog at the same level, with every tag prefixed by "TIMKit-".
 */
package com.bririlio.live.chat.tim;

import com.ixrotec.common.logger.KLog;

public class TIMKitLog {
  private static final String PRE = "TIMKit-";

  private static String mixTag(String tag) {
    // For example, tag "BadgeKit" becomes "TIMKit-BadgeKit".
    return PRE + tag;
  }

  public static void v(String TAG, String log) {
    KLog.t(mixTag(TAG)).v(log);
  }

  public static void d(String TAG, String log) {
    KLog.t(mixTag(TAG)).d(log);
  }

  public static void i(String TAG, String log) {
    KLog.t(mixTag(TAG)).i(log);
  }

  public static void w(String TAG, String log) {
    KLog.t(mixTag(TAG)).w(log);
  }

  public static void w(String TAG, String log, Throwable throwable) {
    // Only the throwable's message is appended, with no separator and no stack trace; a null
    // throwable throws NullPointerException.
    KLog.t(mixTag(TAG)).w(log + throwable.getMessage());
  }

  public static void e(String TAG, String log) {
    KLog.t(mixTag(TAG)).e(log);
  }
}
