package com.zalbero.common.yingyangcan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests need of the app's host: starting screens, idling until the server has answered, the server itself. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Idles the main looper (where loopj delivers the server's answers) until the condition holds. A condition that
     * throws is not met yet: while a screen loads, its case view stands where its data views will be.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what, last);
    }

    /** The view, once the screen shows it: while loading, a case view stands in the place of the data views. */
    public static <T extends View> T shown(final Activity a, final int id) {
        waitFor("view " + id, () -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    /** Idles the main looper for a while of real time, so that answers already asked for arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        enableTaps();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Destroys a launched screen, as the host does once it has finished. */
    public static void close(Activity a) {
        controllers.remove(a).pause().stop().destroy();
    }

    /** ButterKnife ignores taps until a runnable it posted has run; one that an earlier test left unrun must not block this test. */
    private static void enableTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts, as the host would, the screen that the given one has asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started from " + from, intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    /** Drags the pull view down at its top, or up at its end, far enough to refresh. */
    public static void pull(final PullToRefreshScrollView v, boolean down) {
        waitFor("the last refresh to end", () -> {
            Field refreshing = PullToRefreshBase.class.getDeclaredField("mRefreshing");
            refreshing.setAccessible(true);
            return !refreshing.getBoolean(v);
        });
        ScrollView sv = v.getRefreshableView();
        sv.scrollTo(0, down ? 0 : sv.getChildAt(0).getHeight());
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = (down ? 1 : -1) * 300 * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + d / 10, y + d, y + d};
        for (int i = 0; i < actions.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], x, ys[i], 0));
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown views under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    private static int accounts;

    /** Registers a new parent on the server (as the three registration steps would) and signs the app in as it. */
    public static String signInNewAccount() {
        String mobile = "137" + String.format("%08d", (System.currentTimeMillis() / 10 + accounts++) % 100000000L);
        api("login.send_pcode", "type", "1", "mobile", mobile);
        JSONObject reg = api("login.register", "mobile", mobile, "code", smsCode(mobile), "password", "secret1", "schoolid", "101",
                "grade_class", "3413,3451", "stu_no", "20179999", "stu_name", "测试", "nickName", "家长", "sex", "1",
                "tag", "1", "stubrithday", "2012-01-01");
        try {
            String uuid = reg.getString("uuid");
            MyApplication.getInstance().getBaseSharePreference().saveUserId(uuid);
            MyApplication.getInstance().getBaseSharePreference().saveUserPhone(mobile);
            return mobile;
        } catch (Exception e) {
            throw new AssertionError("register: " + reg, e);
        }
    }

    /** The last code texted to the number, as the user reads it: the server's SMS stand-in writes it to its log. */
    public static String smsCode(String mobile) {
        String mark = "SMS to " + mobile + ": ";
        String[] code = {null};
        waitFor("the SMS to " + mobile, () -> {
            for (String line : Files.readAllLines(Paths.get("stubs/server/target/server.log"))) {
                code[0] = line.startsWith(mark) ? line.substring(mark.length()) : code[0];
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** The signed-in user's uuid. */
    public static String uuid() {
        return MyApplication.getInstance().getBaseSharePreference().readUserId();
    }

    /** Posts straight to the backend replacement, for what a test sets up beside the screen under test. */
    public static JSONObject api(String m, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("https://www.api-server.example/api.php?m=" + m).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError("server: " + m, e);
        }
    }
}
