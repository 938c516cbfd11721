package com.bririlio.live.utils;

import java.math.BigDecimal;

/**
 * description :高精度计算
 */
public class BigDecimalUtils {

    public static String toDecimal(double number, int digit) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 is held as 2.67499999… and
        // gives "2.67" at two digits.
        BigDecimal bg = new BigDecimal(number);
        return bg.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String toDecimal(String number, int digit) {
        // The text is parsed exactly, so "2.675" gives "2.68" at two digits.
        BigDecimal bg = new BigDecimal(number);
        return bg.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String toDecimal(float number, int digit) {
        // String.valueOf uses the float's short decimal text, so 0.1f becomes 0.1 rather than
        // 0.100000001490116…
        double v = Double.parseDouble(String.valueOf(number));
        BigDecimal bg = BigDecimal.valueOf(v);
        return bg.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // The operands are taken from their short decimal text, and the exact result is rounded
        // back to the nearest double.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供(相对)精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     * @throws IllegalAccessException
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale is rejected here; a zero v2 makes divide throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * For example, 3.5 gives "¥3.50".
     */
    public static String formatPrice(double price) {
        return "¥" + toDecimal(price, 2);
    }


}
