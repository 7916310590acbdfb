/* Stand-in for the obtalia block-detector's BlockInfo (vendor, not served on Maven Central): when a
 * main-thread block happened and the stack lines captured then. */
package com.obtalia.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BlockInfo {
    private final long occurTime;
    private final TraceInfo traceInfo;

    public BlockInfo(long occurTime, String[] detailInfos) {
        this.occurTime = occurTime;
        this.traceInfo = detailInfos == null ? null : new TraceInfo(detailInfos);
    }

    public String getOccurTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(occurTime));
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public static class TraceInfo {
        private final String[] detailInfos;

        public TraceInfo(String[] detailInfos) {
            this.detailInfos = detailInfos;
        }

        public String[] getDetailInfos() {
            return detailInfos;
        }
    }
}
