package com.zalbero.common.yingyangcan.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /**
     * Formats a time stamp given in seconds; "" for an empty, "null" or non-numeric one.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds) || "null".equals(seconds)) {
            return "";
        }
        try {
            long ms = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(format).format(new Date(ms));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
