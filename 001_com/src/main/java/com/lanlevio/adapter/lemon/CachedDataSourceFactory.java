/*
 * Creates ExoPlayer data sources that read media through one shared SimpleCache in a "media_cache"
 * folder under the app cache directory, evicting least recently used data past 1000 MB. Uncached
 * bytes come from an HTTP upstream whose user agent is built from an app string resource. Each
 * created source is a CacheDataSource wrapped in CachedDataSource, which delegates every call
 * except open, where it rewrites the request flags, and getResponseHeaders, which it takes from
 * DataSourceHeaders.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.appalcidae.R;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * DataSourceFactory, 缓存音视频数据
 */
public class CachedDataSourceFactory implements DataSource.Factory {

    // 最大缓存为1000M
    public static final int DEFAULT_LIMIT = 1000;
    public static final String CACHE_DIR_NAME = "media_cache";

    /**
     * Shared by every factory instance, because ExoPlayer's SimpleCache refuses a second instance
     * on the same folder while the first is alive.
     */
    public static SimpleCache cache;

    public final CacheDataSource.EventListener eventListener;
    public final DefaultHttpDataSource.Factory upstreamFactory;

    /**
     * Passed to CacheDataSink as the largest size of one cache file; longer streams are split
     * across several files.
     */
    public final long fragmentSize;

    public CachedDataSourceFactory(Context ctx, long fragmentSize, CacheDataSource.EventListener listener) {
        this.fragmentSize = fragmentSize;
        this.eventListener = listener;

        this.upstreamFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(ctx, ctx.getString(R.string.app_fenravio)));
    }

    public static synchronized SimpleCache getCache() {
        if (null == cache) {
            // The cache uses the Context from VelravikApplication.get(), not the one given to any
            // factory.
            final Context app = VelravikApplication.get();
            final File cacheDir = new File(app.getCacheDir(), CACHE_DIR_NAME);
            // The limit is 1000 * 1024 * 1024 = 1,048,576,000 bytes, which still fits in an int.
            cache = new SimpleCache(
                    cacheDir,
                    new LeastRecentlyUsedCacheEvictor(DEFAULT_LIMIT * 1024 * 1024)
            );
        }
        return cache;
    }

    @NotNull
    @Override
    public DataSource createDataSource() {
        // FileDataSource reads spans already cached and CacheDataSink writes new ones.
        // FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds the lock on the same
        // span. FLAG_IGNORE_CACHE_ON_ERROR switches to the upstream alone for the rest of a
        // request after a cache read error.
        final CacheDataSource ds = new CacheDataSource(
                getCache(),
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(getCache(), fragmentSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource
                        .FLAG_IGNORE_CACHE_ON_ERROR,
                eventListener
        );
        return new CachedDataSource(ds);
    }

    public static class CachedDataSource implements DataSource {
        public final CacheDataSource cacheSource;

        public CachedDataSource(CacheDataSource dataSource) {
            this.cacheSource = dataSource;
        }

        @Override
        public void addTransferListener(@NotNull TransferListener transferListener) {
            cacheSource.addTransferListener(transferListener);
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return DataSourceHeaders.emptyHeaders(this);
        }

        @Nullable
        @Override
        public Uri getUri() {
            return cacheSource.getUri();
        }

        @Override
        public int read(@NotNull byte[] bytes, int offset, int length) throws IOException {
            return cacheSource.read(bytes, offset, length);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            // With the flag cleared, streams of unknown length are still written to the cache. All
            // other flags pass through unchanged.
            final DataSpec request = dataSpec.buildUpon()
                    // 去掉"长度未知时不缓存"的标志
                    .setFlags(dataSpec.flags & ~DataSpec.FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN)
                    .build();
            return cacheSource.open(request);
        }

        @Override
        public void close() throws IOException {
            cacheSource.close();
        }
    }
}
