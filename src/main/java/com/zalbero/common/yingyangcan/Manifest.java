/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.zalbero.common.yingyangcan;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zalbero.common.yingyangcan.permission.JPUSH_MESSAGE";
    }
}
