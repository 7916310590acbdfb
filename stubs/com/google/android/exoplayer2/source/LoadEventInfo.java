/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) LoadEventInfo: facts about one load. */
package com.google.android.exoplayer2.source;

public final class LoadEventInfo {
    public long loadDurationMs;
}
