/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) TrackSelectionArray: the selected tracks. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
