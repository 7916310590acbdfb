package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A stream of encoded video packets that a Player3IjkPlayer reads. Only the reader it is bound to
 * may read it; decoded time stamps come back through notifySink.
 */
public interface DataSource3 extends OnFrameDecodeListener {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;

    /** The codec of the packets (DataCode value). */
    int getDataCode();

    /** UTC time stamp of the packet last read, 0 before the first. */
    long getUtcTimeStamp();

    /** Size of the largest packet so far, 0 before the first. */
    int getMaxVideoSize();

    boolean isBoundTo(@NonNull Object reader);

    void bindTo(@NonNull Object reader);
}
