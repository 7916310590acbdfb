/* Stand-in for ExoPlayer 2.x ContentMetadata (not served here): stored facts about cached content. */
package com.google.android.exoplayer2.upstream.cache;

public interface ContentMetadata {
    long get(String key, long defaultValue);

    String get(String key, String defaultValue);
}
