/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) AudioListener: audio callbacks; nothing is played, so none are made. */
package com.google.android.exoplayer2.audio;

public interface AudioListener {
}
