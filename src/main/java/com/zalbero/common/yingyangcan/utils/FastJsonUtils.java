/*
 * Wraps fastjson's parseObject and parseArray behind one blank check. Null, whitespace-only or the
 * literal "null" yields null for an object and an empty list for an array.
 */
package com.zalbero.common.yingyangcan.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans with fastjson. Lists come back mutable and never null.
 */
public class FastJsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (isBlank(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getObjectsList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (isBlank(json)) {
            return list;
        }
        // Copying into the list made above also covers a null result from parseArray.
        List<T> parsed = JSON.parseArray(json, clazz);
        if (parsed != null) {
            list.addAll(parsed);
        }
        return list;
    }

    private static boolean isBlank(String json) {
        return TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim()) || "null".equals(json.trim());
    }
}
