/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) FlacExtractor: FLAC demuxer type (nothing is demuxed). */
package com.google.android.exoplayer2.extractor.flac;

public final class FlacExtractor {
}
