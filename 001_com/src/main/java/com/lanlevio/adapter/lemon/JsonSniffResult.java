/*
 * Holds the outcome of a format check on input. It keeps the chosen JsonFactory (null when none
 * matched), its MatchStrength, the bytes read while checking, and the stream they came from.
 * createParser and asStream rebuild the input from the buffered range. They use that range alone
 * when there is no stream, and hand it over together with the stream otherwise.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.format.MatchStrength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 格式探测结果：持有已缓冲的字节与原始流，可据此创建 JsonParser。
 */
public class JsonSniffResult {
    public final JsonFactory factory;
    public final MatchStrength matchStrength;
    public final byte[] originalStreamBuffer;
    public final InputStream originalStream;
    /**
     * Only the first bufferedLength bytes of originalStreamBuffer hold data.
     */
    public final int bufferedLength;

    public JsonSniffResult(InputStream inputStream, byte[] buffered, int length, JsonFactory jsonFactory, MatchStrength matchStrength) {
        this.originalStream = inputStream;
        this.originalStreamBuffer = buffered;
        this.bufferedLength = length;
        this.factory = jsonFactory;
        this.matchStrength = matchStrength;
    }

    public JsonParser createParser() throws IOException {
        // Without a factory there is nothing to parse with, so null is returned instead of
        // throwing.
        if (this.factory == null) {
            return null;
        }
        if (this.originalStream == null) {
            return this.factory.w(this.originalStreamBuffer, 0, this.bufferedLength);
        }
        return this.factory.r(asStream());
    }

    public InputStream asStream() {
        if (this.originalStream == null) {
            return new ByteArrayInputStream(this.originalStreamBuffer, 0, this.bufferedLength);
        }
        return new PooledBufferInputStream(null, this.originalStream, this.originalStreamBuffer, 0, this.bufferedLength);
    }

    public JsonFactory getFactory() {
        return this.factory;
    }

    public MatchStrength getMatchStrength() {
        // A missing strength is reported as INCONCLUSIVE rather than null.
        return this.matchStrength == null ? MatchStrength.INCONCLUSIVE : this.matchStrength;
    }

    public String getFormatName() {
        // Requires a factory: with a null factory this line throws NullPointerException, so
        // callers check hasFactory first.
        return this.factory.F();
    }

    public boolean hasFactory() {
        return this.factory != null;
    }
}
