/* Stand-in for ExoPlayer 2.x LoadErrorHandlingPolicy (not served here): how long to exclude a
 * source and when to retry after a load error. */
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

public interface LoadErrorHandlingPolicy {
    long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount);

    long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount);

    final class LoadErrorInfo {
        public final LoadEventInfo loadEventInfo;
        public final MediaLoadData mediaLoadData;
        public final IOException exception;
        public final int errorCount;

        public LoadErrorInfo(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, int errorCount) {
            this.loadEventInfo = loadEventInfo;
            this.mediaLoadData = mediaLoadData;
            this.exception = exception;
            this.errorCount = errorCount;
        }
    }
}
