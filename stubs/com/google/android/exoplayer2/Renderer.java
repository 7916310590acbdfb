/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) Renderer: a track renderer (none render here). */
package com.google.android.exoplayer2;

public interface Renderer {
}
