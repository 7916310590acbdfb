/* Stand-in for ExoPlayer 2.x CacheEvictor (not served here): decides what leaves a full cache. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface CacheEvictor {
    void onSpaceNeeded(File cacheDir);
}
