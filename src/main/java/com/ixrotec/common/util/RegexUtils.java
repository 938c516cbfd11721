/*
 * Tests strings against fixed regular expressions. The number checks accept non-negative integers
 * and decimals without a leading zero, and isNumeric combines them. isContentNormal accepts text
 * made only of letters, digits, CJK ideographs, underscores, punctuation and line breaks.
 */
package com.ixrotec.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 是否是数字（⾮负数，包括整数，⼩数）
     */
    public static boolean isNumeric(String str) {
        if (isInteger(str) || isDecimal(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是⾮零开头全数字（⾮负整数）
     */
    public static boolean isInteger(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Accepts either one digit, so "0" passes, or several digits not starting with 0, so
            // "007" and "-1" fail.
            Pattern pat = Pattern.compile("^([1-9][0-9]+|[0-9])$");
            Matcher mat = pat.matcher(str);
            return mat.matches();
        }
        return false;
    }

    /**
     * 是否是⾮零开头的⼩数（正⼩数）
     */
    public static boolean isDecimal(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The integer part follows the same rule, then a dot and at least one digit: "0.5"
            // passes, while "01.5" and "1." fail.
            Pattern pat = Pattern.compile("^([1-9][0-9]+|[0-9])[.][0-9]+$");
            Matcher mat = pat.matcher(str);
            return mat.matches();
        }
        return false;
    }

    /**
     * 判断字符串含字母or 数字 or中文
     */
    public static boolean isContentNormal(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The lookahead is closed by the ")" added when the parts are joined. It needs one
            // letter, digit or ideograph from U+4E00 to U+9FA5, so "!!!" fails and "你好!" passes.
            // Spaces never match.
            String regex_str1 = "(?=.*[a-zA-Z]|.*[0-9]|.*[\\u4E00-\\u9FA5]";// 含有a-z、A-Z、0-9或中文
            String regex_str2 = "[a-zA-Z0-9\\u4E00-\\u9FA5_\\p{P}\\r\\n]*";// 由a-z、A-Z、0-9、中文、下划线、标点和换行符组成
            Pattern pat = Pattern.compile(regex_str1 + ")" + regex_str2);
            Matcher mat = pat.matcher(str);
            return mat.matches();
        }
        return false;
    }
}
