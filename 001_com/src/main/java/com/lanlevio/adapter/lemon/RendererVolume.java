/*
 * Offers a static volume setter for a renderer; its empty body leaves the renderer untouched and
 * never throws.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererVolume {
  // Intentionally a no-op.
  public static void setVolume(Renderer renderer, float leftVolume, float rightVolume) throws ExoPlaybackException {}
}
