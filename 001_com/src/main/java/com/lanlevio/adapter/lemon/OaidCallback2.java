/*
 * Receives the result of an OAID lookup started at startTime and writes it into the static state
 * of OaidProvider2. On success, a value that passes isValidOaid is stored together with its time
 * since prepareTime and then logged. Both the success and the error path set msaUnsupported to
 * true.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

public final class OaidCallback2 implements ResultCallback {
    public final long startTime;

    public OaidCallback2(final long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(final String oaid) {

        if (OaidProvider2.isValidOaid(oaid)) {
            OaidProvider2.msaOaid = oaid;
            // This stored time is measured from OaidProvider2.prepareTime, while the log line
            // below measures from this callback's own startTime.
            OaidProvider2.msaOaidTime = SystemClock.elapsedRealtime() - OaidProvider2.prepareTime;

            AdLogger.logInfo("OAID 就绪");
            AdLogger.logLine("OAID MSA(本地服务) 就绪（" + (SystemClock.elapsedRealtime() - startTime) + "ms，免证书）");
        }

        OaidProvider2.msaUnsupported = true;
    }

    @Override
    public final void onError(final Throwable e) {

        OaidProvider2.msaUnsupported = true;

        AdLogger.logInfo("OAID MSA(本地服务) 未取到（" + (SystemClock.elapsedRealtime() - startTime) + "ms）：" + e.getMessage());
    }
}
