package com.zalbero.common.yingyangcan.base;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts from time stamps in milliseconds; "" for one that isn't a number.
 */
public class BaseMethod {

    public static String getDay(String millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String getDateTime(String millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    private static String format(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
