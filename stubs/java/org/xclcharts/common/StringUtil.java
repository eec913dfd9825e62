/*
 * Stand-in for XCL-Charts' StringUtil (the chart library is not served): the string checks and
 * number formats the app calls.
 */
package org.xclcharts.common;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
