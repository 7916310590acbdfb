/*
 * Handles crashes for the whole process. For qualifying crashes it builds a JSON report of device
 * and app details plus a compact stack trace and hands it to CrashUploader. It then waits at most
 * one second on a latch before passing the crash on. No method here installs the handler or
 * assigns previousHandler or context, so those fields are set from outside.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Build;

import com.sollalin.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Default uncaught-exception handler for the process. It reports crashes whose trace mentions
 * com.sollalin, then passes every crash on to the handler it replaced.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static final CrashReporter instance = new CrashReporter();
    /**
     * Receives each crash after reporting; when it is null or this same object, the process is
     * killed instead, which also stops the handler from calling itself.
     */
    public Thread.UncaughtExceptionHandler previousHandler;
    public Context context;

    public CrashReporter() {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Puts the saved handler back only while this object is still the default handler, so a
     * handler installed later by other code is not overwritten.
     */
    public final synchronized void restoreDefaultHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this
                && previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        String text = LogFormatter.getCompactStackTrace(throwable);
        // Passed to CrashUploader; the catch below counts it down itself when the report cannot be
        // built, so the wait that follows ends at once.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Only traces that mention com.sollalin are uploaded, and only after a context is set;
        // other crashes skip straight to the previous handler.
        if (text.contains("com.sollalin") && context != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("appid", (String) DeviceUtils.params.get("appid"));
                jSONObject.put("androidId", DeviceUtils.getAndroidId(context));
                jSONObject.put("apppackage", context.getPackageName());
                jSONObject.put("sdkver", "1.9.0");
                jSONObject.put("make", DeviceUtils.getMake());
                jSONObject.put("model", Build.MODEL);
                jSONObject.put("brand", Build.BRAND);
                jSONObject.put("osv", Build.VERSION.RELEASE);
                jSONObject.put("stage", "10");
                jSONObject.put("status", String.valueOf(0));
                jSONObject.put("ecode", String.valueOf(0));
                jSONObject.put("errMsg", text);
                new CrashUploader(jSONObject, countDownLatch).upload();
            } catch (Exception jSONException) {
                countDownLatch.countDown();
            }
            try {
                // A slow upload delays the crash handling by at most one second; an interrupt
                // restores the thread's flag and carries on to the previous handler.
                countDownLatch.await(1L, TimeUnit.SECONDS);
            } catch (InterruptedException interruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        if (previousHandler == null || previousHandler == this) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
