/*
 * Colors part of a string: characters from Start up to, but not including, end get a
 * ForegroundColorSpan with the given color.
 */
package com.obvirex.xrzgp.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralrazo.storm.manager.util.StringUtil;

public class SpannableUtils {


    /**
     * 部分字体颜色
     * @param str  目标字符
     * @param Start 起始位置
     * @param end  结束位置
     * @param rgbcolor  颜色
     */
    public static CharSequence foregroundColorSpan(String str, int Start, int end, int rgbcolor) {
        // An empty string comes back when str is null or empty, or when end is past its length. A
        // negative Start is raised to 0, so ("abcdef", -2, 3, color) colors "abc".
        CharSequence text = "";
        if (!StringUtil.isNullOrEmpty(str) && str.length() >= end) {
            if (Start < 0) {
                Start = 0;
            }
            SpannableString msp = new SpannableString(str);
            msp.setSpan(new ForegroundColorSpan(rgbcolor), Start,end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = msp;
        }
        return text;
    }
}
