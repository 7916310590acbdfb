/* Stand-in for the Youzan web-cache library's HtmlCacheWriter (spiderman, vendor, not served on Maven
 * Central): writes a page being read into the cache (content file, then header file, both named by
 * the page hash). A write error drops that cache entry. */
package com.youzan.spiderman.html;

import com.youzan.spiderman.cache.FilePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class HtmlCacheWriter {
    private FileOutputStream out;
    private File content;

    void begin(HtmlData data) {
        try {
            content = new File(FilePath.getHtmlContentPath(), data.hash);
            out = new FileOutputStream(content);
        } catch (IOException e) {
            out = null;
        }
    }

    void write(byte[] b, int off, int len) {
        if (out == null) return;
        try {
            out.write(b, off, len);
        } catch (IOException e) {
            abort();
        }
    }

    void finish(HtmlHeader header, HtmlData data) {
        if (out == null) return;
        try (FileOutputStream h = new FileOutputStream(new File(FilePath.getHtmlHeaderPath(), data.hash))) {
            out.close();
            h.write(header.toJson().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            abort();
        }
        out = null;
    }

    private void abort() {
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
        out = null;
        if (content != null) content.delete();
    }
}
