/* Stand-in for ExoPlayer 2.x DefaultHttpDataSource (not served here): reads a URL's byte range with
 * HttpURLConnection. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final List<TransferListener> listeners = new ArrayList<>();
    private HttpURLConnection connection;
    private InputStream in;
    private DataSpec spec;

    DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void addTransferListener(TransferListener l) {
        listeners.add(l);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        spec = dataSpec;
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        if (dataSpec.position > 0 || dataSpec.length >= 0)
            connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-" + (dataSpec.length >= 0 ? dataSpec.position + dataSpec.length - 1 : ""));
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + dataSpec.uri);
        in = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = in.read(buffer, offset, length);
        if (n > 0) for (TransferListener l : listeners) l.onBytesTransferred(this, spec, true, n);
        return n;
    }

    @Override
    public Uri getUri() {
        return spec == null ? null : spec.uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (in != null) in.close();
        } finally {
            if (connection != null) connection.disconnect();
            in = null;
            connection = null;
        }
    }

    public static final class Factory implements HttpDataSource.Factory {
        private String userAgent;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent);
        }
    }
}
