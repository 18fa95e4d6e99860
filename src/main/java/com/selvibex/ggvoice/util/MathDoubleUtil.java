package com.selvibex.ggvoice.util;

import java.math.BigDecimal;

/**
 * Double型的数值计算工具类
 */
public class MathDoubleUtil {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    /**
     * new BigDecimal(double) takes the exact binary value, so 2.675 (stored as 2.67499...) rounds
     * to "2.67". There are always two decimals, so 3 gives "3.00".
     */
    public static String formatDouble(double d){
        return (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP))+"";
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的和
     */

    public static Double add(Double v1, Double v2) {
        // toString gives the shortest decimal form, so 0.1 + 0.2 gives 0.3. Null arguments throw
        // NullPointerException. NaN or Infinity throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.add(b2).doubleValue());
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的差
     */

    public static Double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.subtract(b2).doubleValue());
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的积
     */

    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.multiply(b2).doubleValue());
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点以后10位，以后的数字四舍五入。
     *
     * @param v1
     * @param v2
     * @return 两个参数的商
     */

    public static Double div(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        // A zero divisor throws ArithmeticException. For example, 1 / 3 gives 0.3333333333.
        return new Double(b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * 提供（相对）精确的除法运算。
     * 当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1
     * @param  v2
     * @param scale 表示表示需要精确到小数点以后几位。
     *
     * @return  两个参数的商
     */

    public static Double div(Double v1, Double v2, int scale) {
        // Scale 0 is allowed and rounds to a whole number, so 7 / 2 gives 4.0.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or kf_zero");
        }
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue());

    }
}
