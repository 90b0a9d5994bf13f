/*
 * Resolves resources and sizes through the static context held by MyApplication, so that field
 * must be set before any method here runs.
 */
package com.zalbero.common.yingyangcan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalbero.common.yingyangcan.MyApplication;

/**
 * Resources and sizes through the application context.
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.context;
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int dp2px(double dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 is
        // 15.0, giving 15, and 3 dp is 4.5, giving 5.
        return (int) (dp * density + 0.5);
    }

    public static int getStatusBarHeight() {
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimension isn't found, and the height is then
        // reported as 0.
        return resourceId > 0 ? getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
