package com.ralrazo.storm.manager.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * String checks and the number formats shown on the screens. Rates are fractions: 0.0523 is
 * shown as 5.23%.
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isEnglish(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isMobilePhone(String phone) {
        return ValidateUtil.isPhoneNumber(phone);
    }

    /**
     * A money amount with thousands separators and two decimals: "12345.6" is "12,345.60".
     */
    public static String qianFenZhi(String num) {
        if (isNullOrEmpty(num)) {
            return "";
        }
        return new DecimalFormat(",##0.00").format(new BigDecimal(num));
    }

    /** Two decimals: 12.3 is "12.30". */
    public static String transe2Double(double num) {
        return new DecimalFormat("0.00").format(num);
    }

    public static String transe2Double(Double num) {
        return num == null ? "--" : transe2Double(num.doubleValue());
    }

    public static String doubleTo2Count(double num) {
        return transe2Double(num);
    }

    public static String doubleTo2Count(Double num) {
        return transe2Double(num);
    }

    /** One decimal. */
    public static String doubleTo1Count(double num) {
        return new DecimalFormat("0.0").format(num);
    }

    /** A rate as a percentage with two decimals: 0.0523 is "5.23%". */
    public static String changePercent(double rate) {
        return new DecimalFormat("0.00").format(rate * 100) + "%";
    }

    public static String changePercent(Double rate) {
        return rate == null ? "--" : changePercent(rate.doubleValue());
    }

    public static String doubleToPercent(double rate) {
        return changePercent(rate);
    }

    public static String doubleToPercent(Double rate) {
        return changePercent(rate);
    }

    public static String oneToPercent(double rate) {
        return changePercentOnePoint(rate);
    }

    /** A chart date label: "yyyy-MM-dd" is shown as "MM-dd". */
    public static String generateDate(String date) {
        return date != null && date.length() == 10 ? date.substring(5) : date;
    }

    /** A rate as a percentage with one decimal: 0.0523 is "5.2%". */
    public static String changePercentOnePoint(double rate) {
        return new DecimalFormat("0.0").format(rate * 100) + "%";
    }

    public static String changePercentOnePoint(Double rate) {
        return rate == null ? "--" : changePercentOnePoint(rate.doubleValue());
    }

    /** A rate as a whole percentage: 0.0523 is "5%". */
    public static String changePercentNoPoint(double rate) {
        return new DecimalFormat("0").format(rate * 100) + "%";
    }

    /** A rate with its sign: "+5.23%", "-5.23%", "0.00%". */
    public static String changePercentWithSymbol(double rate) {
        return (rate > 0 ? "+" : "") + changePercent(rate);
    }

    public static String changePercentWithSymbol(Double rate) {
        return rate == null ? "--" : changePercentWithSymbol(rate.doubleValue());
    }

    /**
     * The text with each of the keys shown in red.
     */
    public static CharSequence toSpannableString(String text, String... keys) {
        SpannableString span = new SpannableString(text);
        for (String key : keys) {
            if (isNullOrEmpty(key)) {
                continue;
            }
            for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** The MD5 digest of the text, as 32 lower-case hex digits. */
    public static String createMd5Str(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            return "";
        }
    }
}
