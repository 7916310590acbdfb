/*
 * Wraps a native audio decoder whose handle is created on construction and released by close or,
 * failing that, by finalization. decode passes an encoded sample to native code and wraps the
 * result in a DecodedBuffer, whose close hands the native-owned ByteBuffer back to native code for
 * destruction.
 */
package com.garviza.libplayer3.audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public class DecodeAudio implements Closeable {

    static {
        System.loadLibrary("player3");
    }

    /**
     * Zero means no decoder; close swaps it to zero atomically, so the native decoder is finalized
     * at most once even when close and finalize both run.
     */
    public final AtomicLong decoderHandle = new AtomicLong(0L);

    public DecodeAudio() {
        decoderHandle.set(nativeInit());
    }

    private native long nativeInit();

    private native void nativeFinalize(long decoderHandle);

    @Nullable
    private native ByteBuffer nativeDecode(long decoderHandle, int codecType, @NonNull ByteBuffer sample);

    /**
     * Destroy a ByteBuffer which is provided by C language code.
     */
    private native void nativeDestroyDecodedBuffer(@Nullable ByteBuffer decodeBuffer);

    @Nullable
    public DecodedBuffer decode(int codecType, ByteBuffer sample) {
        // A wrapper is created even when the native decode yields null, so callers test
        // DecodedBuffer.buffer rather than the return value.
        return new DecodedBuffer(nativeDecode(decoderHandle.get(), codecType, sample));
    }

    @Override
    public void close() throws IOException {
        long handle = decoderHandle.getAndSet(0L);
        if (handle != 0) {
            nativeFinalize(handle);
        }
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    public class DecodedBuffer implements Closeable {

        @Nullable
        public ByteBuffer buffer;

        public DecodedBuffer(@Nullable ByteBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public void close() throws IOException {
            // Release goes through the enclosing decoder's native method; nulling the field
            // afterwards means a repeated close passes null.
            releaseDecodedBuffer(DecodeAudio.this, buffer);
            buffer = null;
        }
    }

    public static void releaseDecodedBuffer(DecodeAudio decodeAudio, ByteBuffer buffer) {
        decodeAudio.nativeDestroyDecodedBuffer(buffer);
    }
}
