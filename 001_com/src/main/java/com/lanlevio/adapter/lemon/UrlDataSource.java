/*
 * DataSource2 backed by a URL. Input is read through URL.openStream, and output through a
 * URLConnection opened with output enabled. The content type is read from that same connection.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlDataSource implements DataSource2 {

    public URLConnection connection = null;

    public URL url;

    public UrlDataSource(URL url) {
        this.url = url;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Opens a new stream on every call and does not use the stored connection.
        return this.url.openStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        this.connection = this.url.openConnection();
        if (this.connection != null) {
            this.connection.setDoOutput(true);
            return this.connection.getOutputStream();
        }
        return null;
    }

    @Override
    public String getContentType() {
        try {
            // Reuses the connection opened by getOutputStream when there is one. Otherwise it
            // opens one, and an IOException is ignored, leaving the type unknown.
            if (this.connection == null) {
                this.connection = this.url.openConnection();
            }
        } catch (IOException e) {
        }
        String contentType = null;
        URLConnection uRLConnection = this.connection;
        if (uRLConnection != null) {
            contentType = uRLConnection.getContentType();
        }
        if (contentType == null) {
            // An unknown type falls back to the generic binary type.
            return "application/octet-stream";
        }
        return contentType;
    }

    public URL getUrl() {
        return this.url;
    }

    @Override
    public String getName() {
        return this.url.getFile();
    }
}
