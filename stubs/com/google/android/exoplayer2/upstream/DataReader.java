/* Stand-in for ExoPlayer 2.x DataReader (not served here): reads bytes (-1 at the end of input). */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
