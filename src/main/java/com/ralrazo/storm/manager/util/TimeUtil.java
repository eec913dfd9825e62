/*
 * Parses RFC 1123-style GMT date strings with one shared English-locale formatter, returning null
 * instead of throwing when the text does not match.
 */
package com.ralrazo.storm.manager.util;

import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtil {

	public static final SimpleDateFormat GMT_SF = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);

	/**
	 * 转换时间格式
	 * 
	 * @param source
	 *            字符串
	 * @return 时间
	 */
	public static Date tryParsing(String source) {
		Date date = null;
		try {
			// Without GMT set, the parsed instant would shift by the device's default offset,
			// since the pattern matches 'GMT' only as literal text.
			GMT_SF.setTimeZone(TimeZone.getTimeZone("GMT"));
			date = GMT_SF.parse(source);
		} catch (Exception e) {
			try {
				LogUtils.e(e.getMessage(), e);
			} catch (Exception e1) {
				LogUtils.e(e1.getMessage(), e1);
			}
		}
		return date;
	}
}
