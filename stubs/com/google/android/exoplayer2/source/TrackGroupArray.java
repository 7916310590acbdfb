/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) TrackGroupArray: the tracks of a source. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
}
