/* Stand-in for ExoPlayer 2.x Cache (not served here): a media cache directory. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface Cache {
    File getCacheDir();
}
