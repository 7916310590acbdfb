/*
 * Sets up crash reporting and starts a watchdog that reports stalls on the main thread, all
 * wrapped so that any exception during setup is only logged.
 */
package app;

import android.content.Context;
import android.os.Looper;

import com.garviza.foundation.anr.ANRError;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ANRWatchDog;
import com.velravik.libanalytics.crash.XCrashHandlerUtils;

public class CrashHandler {
    private static final String TAG = "CrashHandler";

    public static void init(final Context ctx, final String versionName, boolean isDebug){
        // If the crash utility's init throws, the catch below runs and the watchdog is never
        // created or started.
        try {
            XCrashHandlerUtils.getInstance().init(ctx, versionName);

            ANRWatchDog w = new ANRWatchDog(ctx);
            w.useMainOnlyReport();
            w.setAnrListener(new ANRWatchDog.AnrListener() {
                @Override
                public void onAppNotResponding(ANRError error) {
                    Log.save(TAG, "ANRWatchDog, onAppNotResponding, isRealStall=" + error.isRealStall);
                    // A real stall is passed on as an uncaught exception on the main looper's
                    // thread; any other ANR event is only recorded through recordException.
                    if (error.isRealStall){
                        XCrashHandlerUtils.getInstance().uncaughtException(Looper.getMainLooper().getThread(), error);
                    }else {
                        XCrashHandlerUtils.getInstance().recordException(Looper.getMainLooper().getThread(), error);
                    }
                }
            });
            w.start();

            Log.d(TAG, "initAnalytics, done, plugin=" + versionName);

        }catch (Exception e) {
            Log.save(TAG, "init failed, e="+e.getMessage());
        }

    }
}
