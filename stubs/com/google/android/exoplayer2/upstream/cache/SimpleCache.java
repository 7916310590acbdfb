/* Stand-in for ExoPlayer 2.x SimpleCache (not served here): cache files in one directory, kept
 * within limits by the evictor. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File dir;
    final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.dir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    @Override
    public File getCacheDir() {
        return dir;
    }
}
