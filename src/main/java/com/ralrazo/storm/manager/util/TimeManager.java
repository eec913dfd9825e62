/*
 * Converts between date strings and Date values. compareTime counts whole days between two
 * yyyy-MM-dd strings, the two format overloads render a Date as text, and tryParsing reads a GMT
 * timestamp such as HTTP headers use. Each method catches its own exceptions and reports failure
 * through its return value, a default day count or null, instead of throwing.
 */
package com.ralrazo.storm.manager.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeManager {

	public TimeManager() {

	}
	
	/**
	 * 时间比较
	 * @param srcTime  将被比较的目标时间
	 * @param targetTime 比较的目标
	 * @return  srcTime - targetTime  天数
	 */
	@SuppressLint("SimpleDateFormat")
	public static int compareTime(String srcTime,String targetTime){
		// Returned unchanged when either argument is null or parsing fails, so callers must check
		// for it before treating the result as a day count.
		int days = -1234567;//默认
		if(srcTime == null || targetTime == null){
			return days;
		}
		DateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Appending a midnight time lets plain yyyy-MM-dd input match the full date-time
			// pattern, and puts both dates at the start of their day.
			Date d1 = myFmt2.parse(srcTime+" 00:00:00");
			Date d2 = myFmt2.parse(targetTime+" 00:00:00");
			long diff = (d1.getTime() - d2.getTime());
			// Integer division truncates toward zero. For example, day 5 against day 1 of the same
			// month gives 4 × 86,400,000 ms, which divides back to 4, and swapping the arguments
			// gives -4.
			days = (int) (diff / (60 * 60 * 1000*24));
			Log.v("TAG","src time = "+srcTime+"    targetTime = "+targetTime+"    days = "+days);
		} catch (Exception e) {
			Log.v("TAG","exception e = "+e.getMessage());
		}
		return days;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String format (Date date){
		// Stays null when date is null or formatting throws, so null is the only failure signal.
		String str = null;
		if(date == null){
			Log.v("TAG","date = null");
		}else {
			Log.v("TAG","date = "+date.getDate());
			try {
				str = new SimpleDateFormat("yyyy-MM-dd").format(date);
				Log.v("TAG","date = "+str);
			} catch (Exception e) {
				Log.e("TAG","e.getMessage = "+e.getMessage());
			}
		}
		
		return str;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String format (Date date, String pattern){
		String str = null;
		if(date == null){
			Log.v("TAG","date = null");
		}else {
			Log.v("TAG","date = "+date.getDate());
			try {
				// A malformed pattern makes the SimpleDateFormat constructor throw, and the catch
				// below turns that into a null result.
				str = new SimpleDateFormat(pattern).format(date);
				Log.v("TAG","date = "+str);
			} catch (Exception e) {
				Log.e("TAG","e.getMessage = "+e.getMessage());
			}
		}
		
		return str;
	}

	/**
	 * Shared formatter for "EEE, dd MMM yyyy HH:mm:ss GMT" text. The English locale keeps day and
	 * month names parseable whatever the device language.
	 */
	public static final SimpleDateFormat GMT_SF = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);

	public static Date tryParsing(String s) {
		Date date = null;
		try {
			// GMT is a quoted literal in the pattern, so the zone must be set explicitly for the
			// time to be read as GMT rather than the device zone.
			GMT_SF.setTimeZone(TimeZone.getTimeZone("GMT"));
			date = GMT_SF.parse(s);
		} catch (Exception e) {
			try {
				 LogUtil.e(e.getMessage(),e);
			} catch (Exception logError) {
				 LogUtil.e(logError.getMessage(),logError);
			}
		}
		// Null when s cannot be parsed.
		return date;
	}
}
