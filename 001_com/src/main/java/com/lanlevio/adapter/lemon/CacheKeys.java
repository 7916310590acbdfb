/*
 * Derives the cache key for an ExoPlayer DataSpec, using its explicit key when present and
 * otherwise its URI.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

/**
 * 缓存键计算。
 */
public final class CacheKeys {

    static {
        CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
    }

    public static String cacheKeyOf(DataSpec dataSpec) {
        // A spec whose key is null uses its full URI string as the key, so two keyless specs with
        // the same URI share one cache entry.
        return dataSpec.key == null ? dataSpec.uri.toString() : dataSpec.key;
    }
}
