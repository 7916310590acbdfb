/* Stand-in for the Youzan web-cache library's HtmlUrl (spiderman, vendor, not served on Maven
 * Central): a page URL and the hash its cache files are named by. */
package com.youzan.spiderman.html;

import com.youzan.spiderman.cache.CacheUrl;

public class HtmlUrl {
    private final String url;

    public HtmlUrl(String url) {
        this.url = url;
    }

    public String getStrUrl() {
        return url;
    }

    public String getHash() {
        return new CacheUrl(url).getMd5();
    }
}
