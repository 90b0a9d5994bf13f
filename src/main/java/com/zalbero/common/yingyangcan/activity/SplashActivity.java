/*
 * Shows a portrait launch screen with translucent bars, waits 1.5 s on a background thread, then
 * opens WelcomeActivity or MainActivity and finishes itself. The thread compares the app version
 * with the stored welcome version and sends one message to MyHandler. MyHandler holds the activity
 * weakly and, on the main thread, starts the chosen screen unless the splash is gone or finishing.
 */
package com.zalbero.common.yingyangcan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.utils.AppManager;
import com.zalbero.common.yingyangcan.utils.SystemUtil;

import java.lang.ref.WeakReference;

/**
 * 启动页
 */

public class SplashActivity extends Activity {
    /**
     * Static, so it is shared by all instances and holds the most recently launched intent.
     */
    private static Intent intent;
    private static final int MSG_START_MAIN_ACTIVITY = 1;
    private static final int MSG_START_WELCOME_ACTIVITY = 2;
    private MyHandler handler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制只能竖着
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //把Splash添加到Ativity队列中管理
        AppManager.getInstance().addActivity(this);
        //设置透明导航栏和透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must be assigned before dealSplash starts the thread, because the thread reads this
        // field when its sleep ends.
        handler = new MyHandler(this);
        dealSplash();

    }
    /**
     * 延迟1.5秒后进入欢迎页（版本变化时）或MainActivity
     */
    private void dealSplash() {
        new Thread() {
            public void run() {
                super.run();
                try {
                    // If the sleep is interrupted, the stack trace is printed and the version
                    // check runs at once.
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Any difference opens the welcome screen: a stored 1.0 with a current 1.1 sends
                // message 2, and equal strings send message 1.
                if (!SystemUtil.getVersion(SplashActivity.this).equals(MyApplication.getInstance().getBaseSharePreference().readWelcomeVer())){
                    handler.sendEmptyMessage(MSG_START_WELCOME_ACTIVITY);
                }else {
                    handler.sendEmptyMessage(MSG_START_MAIN_ACTIVITY);
                }

            }
        }.start();
    }
    public static class MyHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while a message is still pending.
         */
        WeakReference<SplashActivity> weakReference;
        MyHandler(SplashActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = weakReference.get();
            // A splash left with Back, or already gone, opens no next screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_START_MAIN_ACTIVITY:
                    intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    // Finishing removes the splash, so Back from the next screen does not return
                    // to it.
                    activity.finish();
                    break;
                case MSG_START_WELCOME_ACTIVITY:
                    intent = new Intent(activity, WelcomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
            }
            super.handleMessage(msg);
        }

    }
}
