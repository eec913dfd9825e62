/*
 * Checks mobile numbers and six-digit postal codes with regular expressions, and masks the middle
 * four digits of a number that passes the mobile check.
 */
package com.ralrazo.storm.manager.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {

	/**
	 * 验证是否为手机号码（忽略空格）
	 * 
	 * @return 返回是否为手机号码
	 */
	public static boolean isPhoneNumber(String phoneNum) {
		boolean flag = false;
		try {
			if (StringUtil.isNullOrEmpty(phoneNum)) {
				return flag;
			}
			String str = phoneNum.replaceAll(" ", "");
			// After spaces are removed, the pattern needs a 13x, 14x, 15x, 17x or 18x prefix, an
			// optional hyphen, five digits, then either three digits or three asterisks.
			String strPattern = "^((?:13\\d|14[\\d]|15[\\d]|17[\\d]|18[\\d])-?\\d{5}(\\d{3}|\\*{3}))$";
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(str);
			flag = m.matches();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(),e);
		}
		return flag;
	}
	
	/**
	 * 验证邮政编码
	 */
	private static final String V_ZIPCODE = "^\\d{6}$";
	public static boolean Zipcode(String value) {
		return Pattern.matches(V_ZIPCODE, value);
	}
	
	public static String  hidePhoneNumber(String phoneNum){
		if(isPhoneNumber(phoneNum)){
			StringBuffer buf = new StringBuffer();
			// Keeps the first three characters and everything from index 7 on, so an 11-digit
			// number starting 138 becomes 138, four asterisks, then its last four digits.
			buf.append(phoneNum.subSequence(0, 3));
			buf.append("****");
			buf.append(phoneNum.subSequence(7, phoneNum.length()));
			phoneNum = buf.toString();
		}
		return phoneNum;
	}
}
