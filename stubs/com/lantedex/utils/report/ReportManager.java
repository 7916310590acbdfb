/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.report;

import com.lantedex.utils.log.SdkLogger;

import java.util.Map;

/** Tracking reports; there is no report server here, so events are only logged. */
public class ReportManager {
    public static void init() {
    }

    public static void startTracking() {
    }

    public static void report(Map<String, Object> event) {
        SdkLogger.log("ReportManager", String.valueOf(event));
    }

    public static void reportImmediately(Map<String, Object> event) {
        report(event);
    }
}
