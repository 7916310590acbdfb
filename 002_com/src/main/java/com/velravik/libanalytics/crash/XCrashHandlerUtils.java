/*
 * Installs one shared instance as the process-wide default uncaught-exception handler, keeping the
 * handler that was set before it so each crash is passed on rather than swallowed. On a crash it
 * logs the throwable with the version name and code captured by init plus OS, device and ABI
 * details, flushes the log, then hands the thread and throwable to the earlier handler.
 * recordException writes the same kind of entry for an exception that does not end the process.
 * init has to run before crashes are captured and before getSysInfo has real version values to
 * report.
 */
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
    /** Set while a crash of the main thread is being handled. */
    private volatile boolean mainThreadCrashHandling;

    private XCrashHandlerUtils() {
    }

    public static XCrashHandlerUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String verName, int verCode) {
        this.mContext = context;
        this.versionName = verName;
        this.versionCode = verCode;

        // Read before replacing it, so uncaughtException can pass the crash on to the handler that
        // was active earlier.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** init with the version code of the installed package. */
    public void init(Context context, String verName) {
        int verCode = 0;
        try {
            // The long version code is cast to int; if the lookup throws, the code stays 0 and
            // init still installs the handler.
            verCode = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            Log.e(TAG, "init, no package info", e);
        }
        init(context, verName, verCode);
    }

    public boolean isMainThreadCrashHandling() {
        return mainThreadCrashHandling;
    }

    /** Logs an exception the way a crash is logged, without ending the process. */
    public void recordException(Thread t, Throwable e) {
        Log.e("CRASH", getSysInfo() + ",thread:" + t.getName(), e);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // True only when the crashing thread is the main looper's thread; it is written before
        // logging, so other code can check it while the crash is still being handled.
        mainThreadCrashHandling = t == android.os.Looper.getMainLooper().getThread();
        //记录日志
        Log.e("CRASH", getSysInfo(), e);
        // Flushed before delegating because the earlier handler normally ends the process, which
        // would drop log lines still in the buffer.
        Log.flush();
        //将异常抛给系统，结束程序
        mDefaultHandler.uncaughtException(t, e);
    }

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
