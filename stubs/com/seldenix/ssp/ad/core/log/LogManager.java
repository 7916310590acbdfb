/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.log;

public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void report(LogEvent event) {
        android.util.Log.d("LogManager", event.stage + " " + event.transId + " " + event.extra);
    }
}
