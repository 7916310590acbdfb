/*
 * Reports the outcome of a deeplink attempt for a BidAdController session. On success it reports
 * deeplinkClick, logs under the DL tag and closes the session. On failure it reports
 * deeplinkFallbackH5 with 1 or 0 for whether the fallback opened, then runs the session's
 * deeplinkFailAction if one is set.
 */
package com.lanlevio.adapter.lemon;

public final class DeeplinkResultReporter {

    public final BidAdController session;

    public DeeplinkResultReporter(BidAdController session) {
        this.session = session;
    }

    public final void reportDeeplinkResult(boolean reachedEndpoint, boolean usedFallback) {
        if (reachedEndpoint) {
            this.session.reportEvent("deeplinkClick", null);
            AppLog.logTagged(this.session.requestId, "DL", "deeplink 到达，上报 deeplinkClick");
            BidAdController.performClose(this.session);
            return;
        }
        this.session.reportEvent("deeplinkFallbackH5", usedFallback ? 1 : 0);
        AppLog.logTagged(this.session.requestId, "DL", "deeplink 未到达，已兜底 H5(opened=" + usedFallback + ")，不报 deeplinkClick");
        Runnable runnable = this.session.deeplinkFailAction;
        if (runnable != null) {
            runnable.run();
        }
    }
}
