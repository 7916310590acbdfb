/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) AnalyticsListener:
 * analytics callbacks; the stand-in player produces none. */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;

public interface AnalyticsListener {
    default void onLoadingChanged(EventTime eventTime, boolean isLoading) {
    }

    default void onAudioInputFormatChanged(EventTime eventTime, Format format) {
    }

    default void onVideoInputFormatChanged(EventTime eventTime, Format format) {
    }

    final class EventTime {
    }

    final class Events {
    }
}
