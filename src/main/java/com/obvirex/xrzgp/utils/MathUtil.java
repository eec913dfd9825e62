package com.obvirex.xrzgp.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for weights and prices.
 */
public class MathUtil {

    public static double add(double a, double b) {
        // valueOf uses each double's shortest decimal text, so add(0.1, 0.2) gives 0.3 rather than
        // 0.30000000000000004.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a ÷ b, rounded half up to the given number of decimals. */
    public static double div(double a, double b, int scale) {
        // A tie rounds away from zero: div(1, 8, 2) gives 0.13. b = 0 throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
