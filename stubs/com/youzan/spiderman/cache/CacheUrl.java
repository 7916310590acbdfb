/* Stand-in for the Youzan web-cache library's CacheUrl (spiderman, vendor, not served on Maven
 * Central): a resource URL, its kind (image or script/style, by extension) and the MD5 it is cached under. */
package com.youzan.spiderman.cache;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class CacheUrl {
    private final String url;
    private final String path;

    public CacheUrl(String url) {
        this.url = url;
        int q = url.indexOf('?');
        path = (q >= 0 ? url.substring(0, q) : url).toLowerCase(Locale.US);
    }

    public boolean isImg() {
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif") || path.endsWith(".webp");
    }

    public boolean isScript() {
        return path.endsWith(".js") || path.endsWith(".css");
    }

    public String getMd5() {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
