package com.lorvotia.lookback;

/**
 * Guards the share buttons against double taps.
 */
public class OnClickUtils {

    // 两次点击之间的最短间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when the last tap was at least MIN_CLICK_DELAY_TIME ago, so this tap may act. Every call
     * counts as a tap, allowed or not.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean allowed = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return allowed;
    }
}
