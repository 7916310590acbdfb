/* Stand-in for ExoPlayer 2.x ParsableByteArray (not served here): a byte array with a read position. */
package com.google.android.exoplayer2.util;

public final class ParsableByteArray {
    private byte[] data;
    private int position, limit;

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public byte[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
