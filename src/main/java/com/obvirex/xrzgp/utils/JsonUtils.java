/*
 * Wraps fastjson parsing and serialising so callers never see an exception. Each helper prints the
 * stack trace of any failure and returns null instead, which callers must check for.
 */
package com.obvirex.xrzgp.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json解析
 */
public class JsonUtils {

    public static <T> T parseJson(String json, Class<T> c) {
        T t = null;

        try {
            t = JSON.parseObject(json, c);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    public static <T> List<T> parseArray(String json, Class<T> c) {
        List<T> t = null;

        try {
            t = JSON.parseArray(json, c);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    public static String toJson(Object obj) {
        String json = null;

        try {
            json = JSON.toJSONString(obj);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

}
