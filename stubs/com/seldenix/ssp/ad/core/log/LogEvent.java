/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.log;

import java.util.Map;

public class LogEvent {
    public final String stage;
    public final String transId;
    public final Map<String, ?> extra;

    public LogEvent(SDKLogStage stage, String transId, int placementType, String adSource, Map<String, ?> extra) {
        this(stage.name(), transId, extra);
    }

    private LogEvent(String stage, String transId, Map<String, ?> extra) {
        this.stage = stage;
        this.transId = transId;
        this.extra = extra;
    }

    public static LogEvent fromException(Exception e, String scene, String detail) {
        return new LogEvent(scene, detail, java.util.Collections.singletonMap("exception", String.valueOf(e)));
    }
}
