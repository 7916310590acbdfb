/* Stand-in for ExoPlayer 2.x CacheDataSource (not served here): reads from the upstream source and
 * writes what it reads through the cache sink (reads are not served from the cache). A failing
 * cache write is ignored when FLAG_IGNORE_CACHE_ON_ERROR is set, with onCacheIgnored(error). */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public final class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;
    public static final int CACHE_IGNORED_REASON_ERROR = 0;

    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);

        void onCacheIgnored(int reason);
    }

    private final DataSource upstream;
    private final DataSink cacheWrite;
    private final int flags;
    private final EventListener listener;
    private boolean writing;

    public CacheDataSource(Cache cache, DataSource upstream, DataSource cacheRead, DataSink cacheWrite, int flags, EventListener listener) {
        this.upstream = upstream;
        this.cacheWrite = cacheWrite;
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        writing = cacheWrite != null && !(length < 0 && (dataSpec.flags & DataSpec.FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN) != 0);
        if (writing) {
            try {
                cacheWrite.open(dataSpec);
            } catch (IOException e) {
                cacheFailed(e);
            }
        }
        return length;
    }

    private void cacheFailed(IOException e) throws IOException {
        writing = false;
        if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) throw e;
        if (listener != null) listener.onCacheIgnored(CACHE_IGNORED_REASON_ERROR);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = upstream.read(buffer, offset, length);
        if (n > 0 && writing) {
            try {
                cacheWrite.write(buffer, offset, n);
            } catch (IOException e) {
                cacheFailed(e);
            }
        }
        return n;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        try {
            upstream.close();
        } finally {
            if (writing) cacheWrite.close();
            writing = false;
        }
    }
}
