/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) ExoTrackSelection: a track selection. */
package com.google.android.exoplayer2.trackselection;

public interface ExoTrackSelection {
}
