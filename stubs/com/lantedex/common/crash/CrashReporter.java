/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.crash;

import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.nano.CrashInfoMessage;
import com.lantedex.common.request.CrashReportListener;

/** Sends a saved crash record to the ad server; there is no server here, so it fails. */
public class CrashReporter {
    private final CrashReportListener listener;

    public CrashReporter(CrashInfoMessage message, CrashReportListener listener) {
        this.listener = listener;
    }

    public void report() {
        listener.onError(new ErrorBean("-1", "report server not available"));
    }
}
