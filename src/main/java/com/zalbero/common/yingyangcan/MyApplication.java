/*
 * On process start, the Application stores the context, a main-thread Handler, the main thread and
 * its id in static fields. It then installs the crash handler and, if the saved flag reads "1",
 * uploads the saved error log before initializing JPush. Preferences are created lazily by
 * getBaseSharePreference. The upload clears the flag only when the server answers errno "0".
 */
package com.zalbero.common.yingyangcan;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.base.BaseSharePreferences;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.CrashHandler;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.loopj.android.http.RequestParams;
import com.mob.MobApplication;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class MyApplication extends MobApplication {
    /**
     * These static fields hold their defaults until onCreate runs.
     */
    public static int mainThreadId = 0;
    public static Context context = null;
    public static Handler handler = null;
    public static Thread mainThread = null;


    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Created during onCreate, so it is bound to the main thread's looper.
        handler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();

        // Set before the preference read and the upload, because the upload's callback reaches
        // preferences through getInstance.
        instance = this;
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(this);
        //读取是否有上传失败的错误
        if("1".equals(getBaseSharePreference().readIsErrorFile())){
            // 上传错误日志
            goReportError();
        }
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private BaseSharePreferences mBaseSharePreference;

    public BaseSharePreferences getBaseSharePreference() {
        if (mBaseSharePreference == null) {
            // String literals are interned, so any code locking on this same literal shares one
            // monitor.
            synchronized ("synchronized") {
                mBaseSharePreference = new BaseSharePreferences();
                mBaseSharePreference.init(this);
            }
        }
        return mBaseSharePreference;
    }


    private void goReportError() {
        // If the file is missing, nothing is sent and the flag stays "1", so the upload is tried
        // again on the next launch.
        File f=new File(getBaseSharePreference().readErrorFile());
        if (f.exists()) {
            AsyncHttpUtil<String> httpData=new AsyncHttpUtil<String>(context, String.class, new IUpdateUI<String>() {
                @Override
                public void updata(String jsonStr) {
                    try {
                        JSONObject obj=new JSONObject(jsonStr);
                        // Any other errno, or a failed request, leaves the flag at "1" for a later
                        // retry.
                        if ("0".equals(obj.getString("errno"))){
                            //上传成功,保存信息到本地
                            getInstance().getBaseSharePreference().saveIsErrorFile("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void finish() {

                }

                @Override
                public void sendFail(ExceptionType exceptionType) {

                }
            });
            RequestParams params=new RequestParams();
            try {
                params.put("imgFile", f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            httpData.post(BaseContent.UPLOADBUG, params, false);

        }
    }



}
