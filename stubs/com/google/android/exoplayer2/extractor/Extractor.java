/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) Extractor: a container demuxer; the stand-in player demuxes nothing. */
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
