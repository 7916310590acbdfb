package com.garviza.libcore.utils;

/**
 * Recognises mail links in web pages.
 */
public class EmailUtils {

    /** True for a "mailto:" link. */
    public static boolean isMatchMailUrl(String url) {
        return url != null && url.trim().toLowerCase().startsWith("mailto:");
    }
}
