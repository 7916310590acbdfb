/* Stand-in for ExoPlayer 2.x MediaSourceFactory (not served here). */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSourceFactory {
    MediaSource createMediaSource(MediaItem mediaItem);
}
