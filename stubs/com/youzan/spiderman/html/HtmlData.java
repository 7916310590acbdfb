/* Stand-in for the Youzan web-cache library's HtmlData (spiderman, vendor, not served on Maven
 * Central): facts about a cached page (time, hash, URL, MIME type, charset). */
package com.youzan.spiderman.html;

public class HtmlData {
    public final long time;
    public final String hash, url, mimeType, charset;

    public HtmlData(long time, String hash, String url, String mimeType, String charset) {
        this.time = time;
        this.hash = hash;
        this.url = url;
        this.mimeType = mimeType;
        this.charset = charset;
    }
}
