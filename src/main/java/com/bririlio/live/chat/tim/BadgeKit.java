/*
 * Sets the app icon badge to an unread count only on Huawei devices, via the Huawei launcher's
 * content provider; other brands skip it.
 */
package com.bririlio.live.chat.tim;

import android.net.Uri;
import android.os.Bundle;

import com.bririlio.live.FApplication;
import com.bririlio.live.chat.BrandUtil;

public class BadgeKit {
  private static final String TAG = BadgeKit.class.getSimpleName();
  private static final String HUAWEI_BADGE_URI = "content://com.huawei.android.launcher.settings/badge/";

  public static void updateBadge(long unReadCount) {
    if (BrandUtil.isBrandHuawei()) {
      updateBadgeByHuawei(unReadCount);
    }
  }

  private static void updateBadgeByHuawei(long unReadCount) {
    try {
      Bundle bunlde = new Bundle();
      // Identify which app icon the launcher badges.
      bunlde.putString("package", "com.bririlio.live");
      bunlde.putString("class", "com.bririlio.live.ui.SplashActivity");
      // Counts past Integer.MAX_VALUE wrap when narrowed to int.
      bunlde.putInt("badgenumber", (int) unReadCount);
      FApplication.getInstance().getContentResolver().call(Uri.parse(HUAWEI_BADGE_URI), "change_badge", null, bunlde);
    } catch (Exception e) {
      // Exceptions are logged and swallowed, so callers never see a failure.
      TIMKitLog.w(TAG, "huawei badge exception: " + e.getLocalizedMessage());
    }
  }
}
