// Stand-in for the JPush push service, which no registry serves: keeps the alias and the stopped state in preferences; no messages arrive.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.b.a_2;
import cn.jiguang.c.d;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        d.debug = debug;
    }

    public static void init(Context context) {
        a_2.c_2 = context.getPackageName();
        d.c("JPush", "init " + a_2.c_2);
    }

    /**
     * Keeps the alias locally and answers code 0 at once; real JPush registers it with its server
     * and answers later.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        callback.gotResult(0, alias, null);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }
}
