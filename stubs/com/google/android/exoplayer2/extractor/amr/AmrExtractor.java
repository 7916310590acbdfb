/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) AmrExtractor: AMR demuxer type (nothing is demuxed). */
package com.google.android.exoplayer2.extractor.amr;

public final class AmrExtractor {
}
