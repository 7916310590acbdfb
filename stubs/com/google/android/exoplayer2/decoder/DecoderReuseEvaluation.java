/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) DecoderReuseEvaluation: result of a decoder reuse check. */
package com.google.android.exoplayer2.decoder;

public final class DecoderReuseEvaluation {
}
