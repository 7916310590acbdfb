/*
 * Receives a vendor OAID result and publishes it through OaidProvider2's static fields. Every
 * outcome sets vendorFinished, so completion is signalled even for an invalid ID or an error.
 */
package com.lanlevio.adapter.lemon;

import android.os.Build;
import android.os.SystemClock;

/**
 * OAID 厂商接口的异步回调：记录结果与耗时。
 */
public final class OaidCallback implements OaidResultCallback {

    public final long mStartTimeMs;


    public OaidCallback(long startTimeMs) {
        mStartTimeMs = startTimeMs;
    }

    @Override
    public final void onSuccess(String oaid) {
        if (OaidProvider2.isValidOaid(oaid)) {
            OaidProvider2.vendorOaid = oaid;
            // Elapsed time here counts from OaidProvider2.initStartMs, while the log line counts
            // from the start time given to this callback.
            OaidProvider2.vendorElapsedMs = SystemClock.elapsedRealtime() - OaidProvider2.initStartMs;

            AppLog.logInfo("");
            AppLog.logLine("OAID VENDOR \u5c31\u7eea\uff08" + Build.BRAND + "" + (SystemClock.elapsedRealtime() - mStartTimeMs)
                    + "");
        }
        OaidProvider2.vendorFinished = true;
    }

    @Override
    public final void onError(Throwable throwable) {
        OaidProvider2.vendorFinished = true;

        AppLog.logInfo("" + (SystemClock.elapsedRealtime() - mStartTimeMs) + ""
                + throwable.getMessage());
    }
}
