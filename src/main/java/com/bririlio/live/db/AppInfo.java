/*
 * Wraps LocalStore access to the meeting guide flag and the mobile number, and reads the status
 * bar height from platform resources.
 */
package com.bririlio.live.db;

import com.bririlio.live.FApplication;

public class AppInfo {
    /**
     * 清除
     */
    public static void setClearAppInfo() {
        setIsGuide(false);
        // Resetting only the stored flag would leave the in-memory isShowGuide on FApplication
        // unchanged, so both are cleared.
        FApplication.getInstance().isShowGuide = false;
    }

    public static void setIsGuide(boolean isGuide){
        LocalStore.putBoolean(BaseConstants.IS_MEETING_GUIDE,isGuide);
    }

    public static boolean getIsGuide(){
        return LocalStore.getBoolean(BaseConstants.IS_MEETING_GUIDE);
    }

    /**
     * 缓存手机号
     * @param mobile
     */
    public static void setMobile(String mobile){
        LocalStore.putString(BaseConstants.MOBILE,mobile);
    }

    /**
     * 获取手机号
     * @return
     */
    public static String getMobile(){
        return LocalStore.getString(BaseConstants.MOBILE);
    }

    public static int getStatusBarHeight() {
        int resId = FApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 when the resource is absent, so the height falls back to 0
        // pixels.
        return resId > 0 ? FApplication.getInstance().getResources().getDimensionPixelSize(resId) : 0;
    }
}
