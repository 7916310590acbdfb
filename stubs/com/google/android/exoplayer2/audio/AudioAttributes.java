/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) AudioAttributes: audio attributes of playback. */
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes();
}
