/* Stand-in for the Youzan web-cache library's HtmlInputStream (spiderman, vendor, not served on Maven
 * Central): the page body handed to the WebView, copied into the cache writer as it is read; the
 * cache entry is completed when the whole body has been read. */
package com.youzan.spiderman.html;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HtmlInputStream extends InputStream {
    private final HtmlHeader header;
    private final HtmlData data;
    private final BufferedInputStream in;
    private final HtmlCacheWriter writer;
    private boolean done;

    public HtmlInputStream(HtmlHeader header, HtmlData data, BufferedInputStream in, HtmlCacheWriter writer) {
        this.header = header;
        this.data = data;
        this.in = in;
        this.writer = writer;
        if (writer != null) writer.begin(data);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if (writer != null && !done) {
            if (n > 0) writer.write(b, off, n);
            else if (n < 0) {
                done = true;
                writer.finish(header, data);
            }
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
