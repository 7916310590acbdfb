/*
 * Input stream whose constructors build a StreamCodec and pass it with the wrapped stream to
 * InputStreamBase. The strict flag defaults to false. Only the last constructor configures the
 * codec with a custom code and alphabet.
 */
package com.lanlevio.adapter.lemon;

import java.io.InputStream;

/**
 * An InputStream that filters an underlying stream through a {@link StreamCodec}.
 */
public class DecodingInputStream extends InputStreamBase {
    public DecodingInputStream(InputStream in) {
        this(in, false);
    }

    public DecodingInputStream(InputStream in, boolean strict) {
        super(in, new StreamCodec(false), strict);
    }

    public DecodingInputStream(InputStream in, boolean strict,
                               int code, byte[] alphabet)
    {
        super(in, new StreamCodec(code, alphabet), strict);
    }
}
