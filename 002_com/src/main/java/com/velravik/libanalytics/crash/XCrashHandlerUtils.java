package com.velravik.libanalytics.crash;

import android.content.Context;
import android.os.Build;

import com.garviza.foundation.logger.Log;

import java.util.Arrays;

/**
 * Functions: 捕获未处理异常，记录系统信息和异常日志后，交给原默认处理器处理
 */
public class XCrashHandlerUtils implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "XCrashHandlerUtils";
    private static XCrashHandlerUtils INSTANCE = new XCrashHandlerUtils();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private int versionCode;
    private String versionName;

    private XCrashHandlerUtils() {
    }

    public static XCrashHandlerUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String verName, int verCode) {
        this.mContext = context;
        this.versionName = verName;
        this.versionCode = verCode;

        // The previous handler is saved before this one replaces it, so crashes can still be
        // passed on. init has to run before any crash for that hand-off to exist.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //记录日志
        Log.e("CRASH", getSysInfo(), e);
        // Flush before handing off, since the default handler ends the process and anything still
        // buffered would be lost.
        Log.flush();
        //将异常抛给系统，结束程序
        mDefaultHandler.uncaughtException(t, e);
    }

    /**
     * Builds one comma-separated line for the crash log, starting with the version name and code
     * passed to init.
     */
    private String getSysInfo() {
        return "version name:" + versionName + "," +
                "version code:" + versionCode + "," +
                "OS Version: " + Build.VERSION.RELEASE + "," +
                "SYS VER:" + Build.VERSION.SDK_INT + "," +
                "MANUFACTURER: " + Build.MANUFACTURER + "," +
                "MODEL: " + Build.MODEL + "," +
                "ABIS: " + Arrays.toString(Build.SUPPORTED_ABIS);
    }
}
