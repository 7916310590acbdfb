/* Stand-in for ExoPlayer 2.x CacheDataSink (not served here): writes the data being read into the
 * cache directory (one file per cache key, split every fragmentSize bytes), then lets the evictor
 * trim the cache. */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheDataSink implements DataSink {
    private final Cache cache;
    private final long fragmentSize;
    private String name;
    private FileOutputStream out;
    private long written;
    private int part;

    public CacheDataSink(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize > 0 ? fragmentSize : Long.MAX_VALUE;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        name = Integer.toHexString(CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec).hashCode()) + "." + dataSpec.position;
        part = 0;
        nextFile();
    }

    private void nextFile() throws IOException {
        if (out != null) out.close();
        out = new FileOutputStream(new File(cache.getCacheDir(), name + "." + part++ + ".exo"));
        written = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            if (written >= fragmentSize) nextFile();
            int n = (int) Math.min(length, fragmentSize - written);
            out.write(buffer, offset, n);
            written += n;
            offset += n;
            length -= n;
        }
    }

    @Override
    public void close() throws IOException {
        if (out != null) out.close();
        out = null;
        if (cache instanceof SimpleCache && ((SimpleCache) cache).evictor != null) ((SimpleCache) cache).evictor.onSpaceNeeded(cache.getCacheDir());
    }
}
