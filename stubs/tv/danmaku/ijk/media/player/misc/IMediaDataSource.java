/* Stand-in for ijkplayer's IMediaDataSource (ijkplayer-java, not served on Maven Central): a byte
 * source the player reads instead of a URL. */
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
