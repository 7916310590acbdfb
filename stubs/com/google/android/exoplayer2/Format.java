/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) Format: a media format. */
package com.google.android.exoplayer2;

public final class Format {
}
