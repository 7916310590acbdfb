/*
 * Abstract contract for subclasses that, given a ReaderConfig, turn a Writer or OutputStream into
 * another of the same type, possibly throwing IOException.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public abstract class StreamWrapper {
    public abstract Writer wrapWriter(ReaderConfig config, Writer writer)
            throws IOException;

    public abstract OutputStream wrapOutputStream(ReaderConfig config, OutputStream outputStream)
            throws IOException;
}
