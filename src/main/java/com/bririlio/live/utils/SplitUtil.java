/*
 * Groups list items by a comparator and turns millisecond timestamps and address strings into
 * display text. dividerList builds groups in the order their keys first appear. The date helpers
 * read the current clock in the default time zone, and getSectionTitle and getMonthTitleFormat
 * chain them from the narrowest label to the widest. splitString strips a leading province or
 * autonomous-region part from an address.
 */
package com.bririlio.live.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SplitUtil {
    /**
     * Each item joins the first group whose first element compares equal to it, or else starts a
     * new group, so items keep their input order inside a group. With natural integer order, [1,
     * 2, 1, 3, 2] becomes [[1, 1], [2, 2], [3]]. An empty source gives an empty result.
     */
    public static <T> List<List<T>> dividerList(List<T> sourceList, Comparator<? super T> comparator) {
        List<List<T>> params = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            //装订标识是否找到
            boolean isfound = false;
            for (int j = 0; j < params.size(); j++) {
                if (params.get(j).size() == 0) {
                    params.get(j).add(sourceList.get(i));
                    isfound = true;
                    break;
                }
                if (comparator.compare(params.get(j).get(0), sourceList.get(i)) == 0) {
                    params.get(j).add(sourceList.get(i));
                    isfound = true;
                    break;
                }
            }
            if (!isfound) {
                List<T> param = new ArrayList<>();
                param.add(sourceList.get(i));
                params.add(param);
            }
        }
        return params;
    }

    /**
     * A new formatter on each call means no SimpleDateFormat instance is shared between threads.
     */
    public static String sortstampToDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
    }

    public static boolean isToday(Date date) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date(System.currentTimeMillis()));
        Calendar otherCal = Calendar.getInstance();
        otherCal.setTime(date);
        return todayCal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR) && otherCal.get(Calendar.DAY_OF_YEAR) - todayCal.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static boolean isYesterday(Date date) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date(System.currentTimeMillis()));
        Calendar otherCal = Calendar.getInstance();
        otherCal.setTime(date);
        // Calendar.add also moves the year back when needed, so on the first day of a year the
        // check targets the last day of the previous year.
        todayCal.add(Calendar.DAY_OF_YEAR, -1);
        return todayCal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR) && otherCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR);
    }

    //判断时间和当年是否相同
    public static boolean isNowYear(Date bartDateTime) {
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(new Date(System.currentTimeMillis()));
        Calendar otherCal = Calendar.getInstance();
        otherCal.setTime(bartDateTime);
        return nowDate.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR);
    }

    /**
     * Today and yesterday must be tested before isNowYear, because both of them also fall in the
     * current year.
     */
    public static String getSectionTitle(long timestamp) {
        Date date = new Date(timestamp);
        if (isToday(date))
            return "今天";
        else {
            if (isYesterday(date))
                return "昨天";
            else {
                if (isNowYear(date)) {
                    return DateUtils.getFormatTime(new Date(timestamp), "MM月dd日");
                } else {
                    return DateUtils.getFormatTime(new Date(timestamp), "yyyy年MM月dd日");
                }
            }
        }
    }


    public static String getMonthTitleFormat(long timestamp) {
        if (isNowYear(new Date(timestamp))) {

            if (DateUtils.isSameMonth(System.currentTimeMillis(), timestamp))
                return "本月";
            else {
                return DateUtils.getFormatTime(new Date(timestamp), "MM月");
            }
        } else {
            return DateUtils.getFormatTime(new Date(timestamp), "yyyy年MM月");
        }
    }

    /**
     * 截去“省”或“自治区”及其之前的部分，并去掉空格
     */
    public static String splitString(String stringContent) {
        if (null == stringContent) {
            return null;
        }

        // The province character is tried first, and the region word only when the input has no
        // province split.
        int source = 0;//0.按照省做处理  1.按照自治区做处理
        String[] contentStr_S = stringContent.split("省");
        // split drops trailing empty strings, so an input that ends right after the province
        // character also gives one piece here.
        if (contentStr_S.length == 1) {
            String[] contentStr_zizhiqu = stringContent.split("自治区");
            if (contentStr_zizhiqu.length > 1) {
                source = 1;
                contentStr_S = contentStr_zizhiqu;
            }
        }
        String str = "";
        if (null != contentStr_S && contentStr_S.length > 1) {
            if (source == 0) {
                // The prefix length equals indexOf, so with the marker at index 2 the text from
                // index 3 on is kept.
                str = stringContent.substring(stringContent.substring(0, stringContent.indexOf("省")).length() + 1, stringContent.length());

            } else if (source == 1) {
                // The region marker is three characters long, hence the +3.
                str = stringContent.substring(stringContent.substring(0, stringContent.indexOf("自治区")).length() + 3, stringContent.length());


            } else {
                str = stringContent.substring(stringContent.substring(0, stringContent.indexOf("省")).length() + 1, stringContent.length());


            }
            System.out.println("字符串切割---" + str + "----");
            return str.replaceAll(" ", "");
        } else {
            System.out.println("字符串切割---" + stringContent + "----");
            // With no usable marker, the whole input comes back with only its spaces removed.
            return stringContent.replaceAll(" ", "");
        }

    }
}
