package com.bririlio.live.utils;

import com.ixrotec.common.util.CommonDateUtils;

/**
 * The app's date helpers: those of CommonDateUtils, plus the age of a message.
 */
public class DateUtils extends CommonDateUtils {

    /**
     * How long ago, from an age in seconds: under a minute "刚刚", then minutes, hours and days.
     */
    public static String formatSecondsStr(long seconds) {
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return seconds / 86400 + "天前";
    }
}
