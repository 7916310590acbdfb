/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) MediaLoadData: what a load was for. */
package com.google.android.exoplayer2.source;

public final class MediaLoadData {
    public int dataType;
}
