/* Stand-in for ExoPlayer 2.x CacheKeyFactory (not served here): the cache key of a DataSpec. */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

public interface CacheKeyFactory {
    CacheKeyFactory DEFAULT = spec -> spec.key != null ? spec.key : spec.uri.toString();

    String buildCacheKey(DataSpec dataSpec);
}
