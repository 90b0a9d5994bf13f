/*
 * Reads the version name of the context's own package from the package manager; CrashHandler uses
 * it for its report's version line.
 */
package com.zalbero.common.yingyangcan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

    /**
     * The app's versionName, "" when it can't be read.
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
