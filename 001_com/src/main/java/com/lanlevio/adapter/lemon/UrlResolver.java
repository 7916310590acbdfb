package com.lanlevio.adapter.lemon;

/**
 * Gives the url to download an image from: plain http is moved to https.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolve(String url) {
        return url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
    }
}
