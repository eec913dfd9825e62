package com.ralrazo.storm.manager.util;

/**
 * String checks and the number formats shown on the screens.
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }
}
