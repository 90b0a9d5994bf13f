/*
 * Forwards d, i and e to android.util.Log only while the public static isDebug flag is true.
 * String.valueOf turns a null message into "null".
 */
package com.zalbero.common.yingyangcan.utils;

import android.util.Log;

public class LogUtils {

    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
