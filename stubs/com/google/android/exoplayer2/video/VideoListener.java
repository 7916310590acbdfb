/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) VideoListener: video callbacks; none are made. */
package com.google.android.exoplayer2.video;

public interface VideoListener {
}
