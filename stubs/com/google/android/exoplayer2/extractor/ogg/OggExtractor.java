/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) OggExtractor: Ogg demuxer type (nothing is demuxed). */
package com.google.android.exoplayer2.extractor.ogg;

public final class OggExtractor {
}
