/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) Chunk: a loaded piece of media. */
package com.google.android.exoplayer2.source.chunk;

public abstract class Chunk {
}
