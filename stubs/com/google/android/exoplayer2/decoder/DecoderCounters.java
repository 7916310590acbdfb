/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) DecoderCounters: decoder statistics; nothing is decoded, so all stay 0. */
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
