/*
 * A lazily created singleton that, once init has run, becomes the default uncaught-exception
 * handler and remembers the handler it replaced. On a crash it writes a text report under the
 * app's files directory. It then stores the report's path and a flag through MyApplication's
 * shared preferences. Finally it passes the exception to the remembered handler. Nothing is
 * recorded for crashes that happen before init.
 */
package com.zalbero.common.yingyangcan.utils;

import android.content.Context;
import android.os.Build;

import com.zalbero.common.yingyangcan.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes an uncaught exception to a report file, marks it for upload on the next start
 * (ERRORFILE, ISERRORFILE "1") and hands the exception on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept when one exists, so this process-long handler does not
        // hold on to an activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // This check stops a second init from recording this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String path = saveReport(thread, ex);
            MyApplication.getInstance().getBaseSharePreference().saveErrorFile(path);
            MyApplication.getInstance().getBaseSharePreference().saveIsErrorFile("1");
        } catch (Throwable e) {
            LogUtils.e("CrashHandler", e.toString());
        }
        // Skipped when no default handler was set before init.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private String saveReport(Thread thread, Throwable ex) throws Exception {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        pw.println("time=" + time);
        pw.println("version=" + SystemUtil.getVersion(mContext));
        pw.println("device=" + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        pw.println("thread=" + thread.getName());
        ex.printStackTrace(pw);
        pw.close();
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        // The millisecond time stamp in the name gives each crash its own file.
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        FileOutputStream out = new FileOutputStream(file);
        out.write(sw.toString().getBytes("UTF-8"));
        out.close();
        return file.getAbsolutePath();
    }
}
