package com.ralrazo.storm.manager.util;

import java.math.BigDecimal;

/**
 * Exact arithmetic on the decimal strings the server sends, and counts shown in 万.
 */
public class NumUtils {

    /** a - b. */
    public static double sub(String a, String b) {
        // A null or non-numeric string throws. The exact difference is rounded only once, when it
        // becomes a double.
        return new BigDecimal(a).subtract(new BigDecimal(b)).doubleValue();
    }

    /** a × b, as a plain decimal string. */
    public static String multiply(String a, String b) {
        // toPlainString keeps the stripped result out of exponent form: "100" × "3" is "300", not
        // "3E+2", and "1.50" × "2" is "3".
        return new BigDecimal(a).multiply(new BigDecimal(b)).stripTrailingZeros().toPlainString();
    }

    public static String processNums(Integer num) {
        return processNums(num, false);
    }

    /**
     * A count as shown: below 10000 as it is, from 10000 on in 万 ("12万", or "1.2万" with one
     * decimal).
     */
    public static String processNums(Integer num, boolean oneDecimal) {
        int n = num == null ? 0 : num;
        if (n < 10000) {
            return String.valueOf(n);
        }
        // ROUND_DOWN truncates: 15999 is "1万", or "1.5万" with one decimal. 20000 with one decimal
        // is "2.0万".
        BigDecimal wan = new BigDecimal(n).divide(new BigDecimal(10000), oneDecimal ? 1 : 0, BigDecimal.ROUND_DOWN);
        return wan.toPlainString() + "万";
    }
}
