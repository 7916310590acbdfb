/*
 * Registers the plugin with the crash reporter under devNo and starts an ANR watchdog that reports
 * only main-thread stalls. A detected stall is logged and handed to the same crash reporter, as if
 * the main thread had thrown the ANRError. Any exception during setup is logged and swallowed, so
 * the watchdog may be left unstarted.
 */
package com.garviza.app;

import android.content.Context;
import android.os.Looper;

import com.garviza.foundation.anr.ANRError;
import com.garviza.foundation.anr.ANRWatchDog;
import com.garviza.foundation.logger.Log;
import com.velravik.libanalytics.crash.XCrashHandlerUtils;

public class CrashHandler {

    public static void init(Context context, String devNo, boolean isDebug) {
        try {
            XCrashHandlerUtils.getInstance().init(context, devNo);
            ANRWatchDog anrWatchDog = new ANRWatchDog();
            anrWatchDog.setReportMainThreadOnly();
            anrWatchDog.setANRListener(new ANRWatchDog.ANRListener() {
                @Override
                public void onAppNotResponding(ANRError error) {
                    Log.save(TAG, "ANRWatchDog, onAppNotResponding");
                    XCrashHandlerUtils.getInstance().uncaughtException(Looper.getMainLooper().getThread(), error);
                }
            });
            anrWatchDog.start();
            Log.d(TAG, "initAnalytics, done, plugin=" + devNo);
        } catch (Exception e) {
            Log.save(TAG, "init failed, e=" + e.getMessage());
        }
    }
    private static final String TAG = "CrashHandler";
}
