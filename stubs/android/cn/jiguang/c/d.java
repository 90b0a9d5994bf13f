// Stand-in for the JCore library of the JPush push service, which no registry serves: its log.
package cn.jiguang.c;

import android.util.Log;

public class d {
    public static boolean debug;

    public static void c(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }
}
