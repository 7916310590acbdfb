/* Stand-in for ExoPlayer 2.x DataSpec (not served here): which data to read (uri, range, key, flags). */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public static final int FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN = 1 << 1;
    public final Uri uri;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri, long position, long length, String key, int flags) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static final class Builder {
        private final DataSpec from;
        private int flags;

        Builder(DataSpec from) {
            this.from = from;
            this.flags = from.flags;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public DataSpec build() {
            return new DataSpec(from.uri, from.position, from.length, from.key, flags);
        }
    }
}
