/*
 * Formats, parses and compares dates using the default time zone and calendar. Each method that
 * formats or parses builds its own SimpleDateFormat per call, so no formatter is shared between
 * threads. getTimeFormatText picks relative labels such as "刚刚", "分钟前" and "昨天" from elapsed
 * milliseconds. getFormatTime1 and getFormatTime2 pick them by comparing calendar days against
 * local midnight. formatSeconds renders a duration in days, hours, minutes and seconds.
 */
package com.ixrotec.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * desc : 时间工具类
 */
public class CommonDateUtils {

    /**
     * 年月时分秒的格式
     */
    public static String YEAR_MONTH_DAY_HOUR_MIN_SEC = "yyyyMMddHHmmss";

    /**
     * 一分钟的毫秒值,用于日期的运算
     */
    public final static long MINUTE = 60 * 1000;

    /**
     * 一小时的毫秒值,用于日期的运算
     */
    public final static long HOUR = 60 * 60 * 1000;

    /**
     * 一天的毫秒值,用于日期运算
     */
    public final static long DAY = 24 * 60 * 60 * 1000;

    /**
     * 一月的毫秒值（按31天计）,用于运算
     */
    public final static long MONTH = 31 * 24 * 60 * 60 * 1000L;

    /**
     * 一年的毫秒值（按12个31天的月计）,用于运算
     */
    public final static long YEAR = 12 * 31 * 24 * 60 * 60 * 1000L;

    public static String getFormatTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String getFormatTimeHour(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(date);
    }

    public static String getFormatTimeMonthDay(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * The pattern is any SimpleDateFormat pattern; an invalid one makes the constructor throw
     * IllegalArgumentException.
     */
    public static String getFormatTime(Date date, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date);
    }

    // 时间戳转日期
    public static Date stampToDate(long stamp) {
        return new Date(stamp);
    }

    // 日期转时间戳
    public static long dateToStamp(Date s) {
        return s.getTime();
    }

    /**
     * Returns null when parsing fails, after printing the stack trace, and birthDayStrToLong
     * checks for that null. parse reads from the start of the text and may ignore trailing
     * characters.
     */
    public static Date strToDate(String dateStr, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        try {
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否是同年同月
     */
    public static boolean isSameMonth(long dateLong1, long dateLong2) {
        // Compares both the year and the 1-based month in the default time zone, so the same month
        // in two different years does not match.
        return getYear(dateLong1).intValue() == getYear(dateLong2).intValue() && getMonth(dateLong1).intValue() == getMonth(dateLong2).intValue();
    }

    private static Integer getYear(long dateLong) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(dateLong));
        return calendar.get(Calendar.YEAR);
    }

    public static Integer getMonth(long dateLong) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(dateLong));
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        int month = calendar.get(Calendar.MONTH);
        return month + 1;
    }

    public static Integer getHour(long dateLong) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(dateLong));
        // Calendar.HOUR is the 12-hour field, so this returns 0 to 11, and hour 15 comes back as
        // 3.
        return calendar.get(Calendar.HOUR);
    }

    /**
     * 获取时间格式显示字符串
     *
     * @param timeStamp 时间戳毫秒
     */
    public static String getTimeFormatText(long timeStamp) {
        long nowTs = System.currentTimeMillis();
        // Elapsed time, not calendar days, chooses the label. A timestamp in the future gives a
        // negative difference and falls through to "刚刚".
        long diffTs = nowTs - timeStamp;
        // The thresholds run from largest to smallest and the first match wins: over 372 days
        // shows the full date, over 48 hours month-day and time, over 24 hours "昨天" and time, over
        // an hour the time, and over a minute whole minutes. Example: 90 seconds ago gives 90000 /
        // 60000 = 1, so "1分钟前".
        if (diffTs > YEAR) {
            return getFormatTime(new Date(timeStamp), "yyyy-MM-dd");
        } else if (diffTs > DAY * 2) {
            return getFormatTime(new Date(timeStamp), "MM-dd HH:mm");
        } else if (diffTs > DAY) {
            return "昨天 " + getFormatTime(new Date(timeStamp), "HH:mm");
        } else if (diffTs > HOUR) {
            return getFormatTime(new Date(timeStamp), "HH:mm");
        } else if (diffTs > MINUTE) {
            return diffTs / MINUTE + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 时间显示格式
     *
     * @param l 时间戳毫秒
     * @return 有时分
     */
    public static String getFormatTime1(long l) {
        // Both calendars are cut to local midnight, so their difference counts whole days between
        // the date of l and today rather than elapsed time.
        Calendar todayStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        todayStart.setTime(new Date());
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        calendar.setTime(new Date(l));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        StringBuilder stringBuilder = new StringBuilder();
        // 0 means l falls today and -1 means yesterday. Earlier days give lower values and later
        // days positive ones, and every value other than 0 and -1 falls through to the year check
        // after the switch.
        int between_days = (int) ((calendar.getTimeInMillis() - todayStart.getTimeInMillis()) / DAY);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(l);
        switch (between_days) {
            case 0://今天
                long diff = System.currentTimeMillis() - l;
                // Within today the elapsed time decides. Under 60 seconds, including later moments
                // today, gives "刚刚"; under an hour gives whole minutes; anything else gives HH:mm.
                if (diff < 60 * 1000) {
                    return "刚刚";
                } else if (diff < 60 * 60 * 1000) {
                    return diff / (60 * 1000) + "分钟前";
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    stringBuilder.setLength(0);
                    return stringBuilder.append(simpleDateFormat.format(l)).toString();
                }
            case -1://昨天
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                stringBuilder.setLength(0);
                return stringBuilder.append("昨天 ").append(simpleDateFormat1.format(l)).toString();
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        stringBuilder.setLength(0);
        // currentCalendar still holds the uncut l. In the current year the year is left out;
        // otherwise it is shown.
        if (calendar1.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            return stringBuilder.append(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(l)).toString();
        } else {
            return stringBuilder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(l)).toString();
        }
    }

    /**
     * 时间显示格式
     *
     * @param l 时间戳毫秒
     * @return 有时分
     */
    public static String getFormatTime2(long l) {
        // Uses the same day classification as getFormatTime1, except that today always shows HH:mm
        // without the minute-based labels.
        Calendar todayStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        todayStart.setTime(new Date());
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        calendar.setTime(new Date(l));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        StringBuilder stringBuilder = new StringBuilder();
        int between_days = (int) ((calendar.getTimeInMillis() - todayStart.getTimeInMillis()) / DAY);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(l);
        switch (between_days) {
            case 0://今天
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                stringBuilder.setLength(0);
                return stringBuilder.append(simpleDateFormat.format(l)).toString();
            case -1://昨天
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                stringBuilder.setLength(0);
                return stringBuilder.append("昨天 ").append(simpleDateFormat1.format(l)).toString();
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        stringBuilder.setLength(0);
        if (calendar1.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            return stringBuilder.append(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(l)).toString();
        } else {
            return stringBuilder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(l)).toString();
        }
    }

    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        // WEEK_OF_YEAR is compared using the default locale's week rules, and the time must also
        // lie within seven days of now.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(time));
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // The seven-day bound stops a time from another year with the same WEEK_OF_YEAR number
        // from counting.
        return paramWeek == currentWeek && Math.abs(System.currentTimeMillis() - time) < 7 * DAY;
    }

    /**
     * 判断给定时间是否是今天
     *
     * @param time 给定时间 单位：毫秒
     * @return 是否是此刻在今天
     */
    public static boolean isToday(long time) {
        return isThisTime(time, "yyyy-MM-dd");
    }

    /**
     * 判断给定时间是否是本月
     *
     * @param time 给定时间 单位：毫秒
     * @return 是否是此刻在本月
     */
    public static boolean isThisMonth(long time) {
        return isThisTime(time, "yyyy-MM");
    }

    /**
     * Both instants are formatted with one pattern and compared as text. With "yyyy-MM-dd" they
     * match only on the same local day; with "yyyy-MM" only in the same month of the same year.
     */
    private static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    public static boolean timeBetween(Long time, int timeBegin, int timeEnd) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        //转成以分钟为单位的数字
        int timeNow = hour * 60 + minute;
        // Bounds are whole hours, converted to minutes, and both ends are inclusive. With 9 and
        // 18, 13:30 gives 810, inside 540 to 1080; 18:00 passes and 18:01 fails. When timeBegin
        // exceeds timeEnd, as in 22 and 6, no time satisfies both tests.
        return timeNow >= timeBegin * 60 && timeNow <= timeEnd * 60;
    }

    public static Long birthDayStrToLong(String birthDayStr) {

        Long birthday = null;
        // Null or empty input yields the current time and unparseable text yields null; otherwise
        // the text is read with "yyyy-MM-dd HH".
        if (!TextUtils.isEmpty(birthDayStr)) {
            Date date = strToDate(birthDayStr, "yyyy-MM-dd HH");
            if (date != null) {
                birthday = dateToStamp(date);
            }
        } else {
            birthday = System.currentTimeMillis();
        }
        return birthday;
    }

    /**
     * 秒转时间格式字符串
     *
     * @param timeStr 秒数
     */
    public static String formatSeconds(long timeStr) {
        long hour = 0;
        long minute = 0;
        long second = 0;
        long day = 0;
        String str = timeStr + "秒";
        // Larger units appear only past strict thresholds: 60 gives "60秒", 61 gives "1分1秒", 3600
        // gives "60分0秒" because minute must exceed 60, and 3661 gives "1小时1分1秒".
        if (timeStr > 60) {
            minute = timeStr / 60;//分钟
            second = timeStr % 60;//秒
            str = minute + "分" + second + "秒";
            if (minute > 60) {
                hour = minute / 60;//小时
                minute = minute % 60;//分钟
                str = hour + "小时" + minute + "分" + second + "秒";
                long hourOfDay = hour % 24;
                // When the duration is a whole number of days only days are shown, e.g. 86400 gives
                // "1天"; 90000 gives "1天1小时0分0秒".
                if (hourOfDay == 0 && minute == 0 && second == 0) {
                    day = hour / 24;
                    str = day + "天";
                } else if (hour >= 24) {
                    day = hour / 24;
                    str = day + "天" + hourOfDay + "小时" + minute + "分" + second + "秒";
                }
            }
        }
        return str;
    }
}
