/*
 * Adapts a DataSource2 into a StreamSource for XML transforms, choosing between byte and character
 * input once, at construction, from the charset parameter of the content type. When a charset is
 * present only getReader returns a value, decoding with that charset; otherwise only
 * getInputStream does. Each getter opens the data source on its first call and returns the same
 * cached object afterwards.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;
import javax.xml.transform.stream.StreamSource;

public final class DataHandlerSource extends StreamSource {
    public final DataSource2 dataSource;
    public final String charset;
    public InputStream stream;
    public Reader reader;

    public DataHandlerSource(DataHandler dh) throws MimeTypeParseException {
        this(dh.l());
    }

    public DataHandlerSource(DataSource2 ds) throws MimeTypeParseException {
        dataSource = ds;
        String contentType = ds.getContentType();
        // A missing content type means no charset, so callers get the raw byte stream; a malformed
        // one makes MimeType throw MimeTypeParseException out of the constructor.
        if (contentType == null) {
            charset = null;
        } else {
            charset = new MimeType(contentType).getParameter("charset");
        }
    }

    public DataSource2 getDataSource() {
        return dataSource;
    }

    @Override
    public void setInputStream(InputStream inputStream) {
        // The input is fixed by the data source, so replacing it is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public InputStream getInputStream() {
        try {
            if (this.charset != null) {
                return null;
            } else {
                if (this.stream == null) {
                    this.stream = dataSource.getInputStream();
                }
                return this.stream;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setReader(Reader reader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Reader getReader() {
        try {
            if (this.charset == null) {
                return null;
            } else {
                if (this.reader == null) {
                    this.reader = new InputStreamReader(dataSource.getInputStream(), this.charset);
                }
                return this.reader;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
