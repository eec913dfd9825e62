package com.ralrazo.storm.manager.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the screens show them. Times from the server are "yyyy-MM-dd HH:mm:ss"; dates picked on
 * a screen are "yyyy-MM-dd".
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat per call, since that class keeps state while working and is not
     * thread-safe. Locale.CHINA keeps the output the same whatever the device's language.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Null when the text does not parse, and each caller picks its own fallback. Parsing is
     * lenient and reads only from the start, so trailing text is ignored and out-of-range fields
     * roll over.
     */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            LogUtil.e(e.getMessage(), e);
            return null;
        }
    }

    /** "yyyy-MM-dd". */
    public static String getDateString(Calendar calendar) {
        return format(DATE, calendar.getTime());
    }

    /** The calendar of a "yyyy-MM-dd" date, as getDateString writes it. */
    public static Calendar getCalendar(String date) {
        // Text that does not parse leaves the calendar at the current time.
        Calendar calendar = Calendar.getInstance();
        Date d = parse(DATE, date);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    /** Whether the second "yyyy-MM-dd" date is before the first. */
    public static boolean compareDateIsBefore(String date1, String date2) {
        Date d1 = parse(DATE, date1);
        Date d2 = parse(DATE, date2);
        // Equal dates give false, as does a date that does not parse.
        return d1 != null && d2 != null && d2.before(d1);
    }

    public static String getyyyyMMddHHmmss(Calendar calendar) {
        return format("yyyyMMddHHmmss", calendar.getTime());
    }

    /** Now, as a list shows when it was last refreshed. */
    public static String getTimeNow() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /** A server time split into year, month, day and "HH:mm". */
    public static List<String> parseDateForArray(String time) {
        List<String> parts = new ArrayList<String>();
        Date d = parse(SERVER_TIME, time);
        if (d != null) {
            parts.add(format("yyyy", d));
            parts.add(format("MM", d));
            parts.add(format("dd", d));
            parts.add(format("HH:mm", d));
        }
        return parts;
    }

    /** A server time as "MM-dd". */
    public static String parseMonthDay(String time) {
        Date d = parse(SERVER_TIME, time);
        // Text that does not parse is returned unchanged, here and in the two methods below.
        return d == null ? time : format("MM-dd", d);
    }

    /** A server time as "MM-dd HH:mm". */
    public static String parseFavouriteDateTime(String time) {
        Date d = parse(SERVER_TIME, time);
        return d == null ? time : format("MM-dd HH:mm", d);
    }

    /** A server time as "yyyy-MM-dd HH:mm". */
    public static String parseDateToFormat(String time) {
        Date d = parse(SERVER_TIME, time);
        return d == null ? time : format("yyyy-MM-dd HH:mm", d);
    }
}
