package com.ralrazo.storm.manager.util;

import com.alibaba.fastjson.JSON;

/**
 * Reads JSON into the app's classes.
 */
public class FastjsonUtil {

    /** The object the JSON describes; null when the text is not JSON of that shape. */
    public static <T> T getObject(String json, Class<T> cls) {
        // Any exception from parsing, not only bad JSON, is logged and turned into null.
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            return null;
        }
    }
}
