/* Stand-in for ExoPlayer 2.x MediaSource (not served here): a playable source for a MediaItem. */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
