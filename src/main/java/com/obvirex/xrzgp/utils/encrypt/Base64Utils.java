/*
 * Base64-encodes and decodes strings without line wrapping, turning null or empty input into an
 * empty string.
 */
package com.obvirex.xrzgp.utils.encrypt;

import android.util.Base64;

import com.ralrazo.storm.manager.util.StringUtil;

public class Base64Utils {

    //编码一个字符串
    public static String encodeToString(String input) {
        return StringUtil.isNullOrEmpty(input) ? "":Base64.encodeToString(input.getBytes(), Base64.NO_WRAP);
    }

    //解码成字符串
    public static String decodeToStrig(String input)
    {
        // Both directions use the platform default charset.
        return StringUtil.isNullOrEmpty(input) ? "":new String(Base64.decode(input.getBytes(), Base64.NO_WRAP));
    }
}
