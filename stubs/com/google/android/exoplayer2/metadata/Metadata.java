/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) Metadata: timed metadata. */
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
