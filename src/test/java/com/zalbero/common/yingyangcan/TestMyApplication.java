package com.zalbero.common.yingyangcan;

import com.loopj.android.http.AsyncHttpClient;
import com.zalbero.common.yingyangcan.fragment.EvaluateFragment;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app as the tests run it (Robolectric picks this class by its name): after each test the answers still on their
 * way from the server are handled within that test, not in the next one.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        EvaluateFragment.instance = null; // each test is a new process: no screen of an earlier test holds the fragment
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Field client = AsyncHttpUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            final ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
            AppHost.waitFor("the answers under way", () -> pool.getActiveCount() == 0);
            AppHost.settle(50);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
