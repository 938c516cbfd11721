/*
 * Keeps static timestamps, shared by every caller in the process, to detect taps in quick
 * succession and a second back press for exiting.
 */
package com.bririlio.live.utils;

import android.view.View;

import com.ixrotec.common.util.ToastUtils;

/**
 * description :防止重复点击
 */
public class ClickUtils {
    private static long exitTime = 0; //记录上次按下退出的时间
    private static long mLastClickTime = 0; //记录上次点击的时间
    private static int mLastClickViewId = 0; //上次点击的viewId
    private static long CLICK_REPEAT_TIME = 500;  //判定为重复点击的间隔（毫秒）

    /**
     * 防止重复点击Button
     *
     * @param view
     * @return
     */
    public static boolean isRepeatClick(View view) {
        if (null == view) {
            return false;
        }

        boolean result = false;
        // The very first call only records the view and the time, and always returns false.
        if (0 == mLastClickViewId) {
            mLastClickViewId = view.getId();
            mLastClickTime = System.currentTimeMillis();
            return result;
        }

        int viewId = view.getId();
        long nowTime = System.currentTimeMillis();
        // Both branches call any tap within 500 ms of the previous tap a repeat, whatever view it
        // hit. Example: tap A at 0 ms, then tap B at 300 ms gives true; tap B again at 900 ms
        // gives false because the gap is 600 ms.
        if (viewId == mLastClickViewId) {
            if ((nowTime - mLastClickTime) <= CLICK_REPEAT_TIME) {
                result = true;
            }
            mLastClickTime = nowTime;
        } else {
            if ((nowTime - mLastClickTime) <= CLICK_REPEAT_TIME) {
                result = true;
            }
            mLastClickTime = nowTime;
            mLastClickViewId = viewId;
        }
        return result;
    }

    //双击退出 返回true表示距上次按下已超过两秒，此时只提示再按一次
    public static boolean checkExit() {
        // 双击退出
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            // Only a press more than 2000 ms after the recorded one resets the timer; that
            // includes the first press, since exitTime starts at 0.
            exitTime = System.currentTimeMillis();
            ToastUtils.showToast("再按一次退出");
            return true;
        } else {
            // A second press within 2000 ms returns false and leaves exitTime unchanged, telling
            // the caller to exit now.
            return false;
        }
    }


}
