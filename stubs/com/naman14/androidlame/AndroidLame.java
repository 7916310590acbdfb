/* Stand-in for AndroidLame (com.naman14.androidlame, JitPack only). The real class wraps the native
 * LAME MP3 encoder, which is not available here: it takes the PCM and produces no MP3 bytes
 * (encode and flush return 0, "nothing to write"). */
package com.naman14.androidlame;

public class AndroidLame {
    private final LameBuilder settings;
    private boolean closed;

    AndroidLame(LameBuilder settings) {
        this.settings = settings;
    }

    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    public int flush(byte[] mp3buf) {
        return 0;
    }

    public void close() {
        closed = true;
    }
}
