/*
 * Stand-in for XCL-Charts' StringUtil (the chart library is not served): the string checks and
 * number formats the app calls.
 */
package org.xclcharts.common;

import java.util.Locale;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** A fraction as a percent with two decimals: 0.1234 gives "12.34%". */
    public static String changePercent(double value) {
        return String.format(Locale.US, "%.2f%%", value * 100);
    }

    /** A fraction as a percent with one decimal: 0.456 gives "45.6%". */
    public static String changePercentOnePoint(double value) {
        return String.format(Locale.US, "%.1f%%", value * 100);
    }

    /** Like changePercent, with a "+" before a gain: 0.05 gives "+5.00%", -0.05 gives "-5.00%". */
    public static String changePercentWithSymbol(double value) {
        return (value > 0 ? "+" : "") + changePercent(value);
    }

    /** A number with two decimals: 10.5 gives "10.50". */
    public static String doubleTo2Count(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
