package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Hooks that wrap each kind of input source before it is read. A byte-array source comes back as
 * an InputStream, so every form ends up as a stream or a reader.
 */
public abstract class StreamInterceptor
{
    /**
     * Wraps the given {@link InputStream}.
     *
     * @param streamed Information about the streamed content
     * @param stream Input stream to wrap.
     */
    public abstract InputStream wrapInputStream(ReaderConfig streamed,
            InputStream stream) throws IOException;

    /**
     * Wraps a byte array input source.
     *
     * @param data Byte array input source.
     * @param offset Offset in {@code data}
     * @param length Length of content in {@code data} to read
     */
    public abstract InputStream wrapBytes(ReaderConfig streamed,
            byte[] data, int offset, int length) throws IOException;

    /**
     * Wraps the given {@link Reader}.
     *
     * @param streamed Information about the streamed content
     * @param reader Reader to wrap.
     */
    public abstract Reader wrapReader(ReaderConfig streamed,
            Reader reader) throws IOException;
}
