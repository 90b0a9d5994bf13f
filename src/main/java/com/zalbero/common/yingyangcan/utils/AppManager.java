/*
 * Keeps one lazily created, process-wide instance; addActivity pushes each activity passed to it
 * onto that instance's stack, in call order.
 */
package com.zalbero.common.yingyangcan.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the started activities.
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
