/* Stand-in for ExoPlayer 2.x VideoRendererEventListener (not served here): video renderer events. */
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.Format;

public interface VideoRendererEventListener {
    default void onVideoInputFormatChanged(Format format) {
    }
}
