/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) PsExtractor: MPEG-PS demuxer type (nothing is demuxed). */
package com.google.android.exoplayer2.extractor.ts;

public final class PsExtractor {
}
