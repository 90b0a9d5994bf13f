/*
 * Measures and empties the internal cache directory, and the external one only while external
 * storage is mounted. Both walks recurse through subdirectories and treat a null directory or an
 * unreadable listing as empty. The total is then formatted as a KB, MB or GB string.
 */
package com.zalbero.common.yingyangcan.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheTools {

    public static String getHttpCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        // listFiles returns null for a missing directory, a plain file or an I/O error, so each of
        // these counts as zero bytes.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                // Children are removed first because File.delete fails on a non-empty directory.
                // The cache directory itself is kept.
                f.delete();
            }
        }
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.##");
        // Anything under 1 KB reads "0KB". Example: 1,572,864 bytes is 1.5 MB and prints "1.5MB".
        // The "0.##" pattern drops trailing zeros, so 2048 bytes prints "2KB".
        if (size < 1024) {
            return "0KB";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
