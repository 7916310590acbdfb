/*
 * Defines shared Base64Variant constants for MIME, MIME without line breaks, PEM and a URL-safe
 * alphabet. mimeNoLinefeeds returns the line-break-free one.
 */
package com.lanlevio.adapter.lemon;

public final class Base642 {

    public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    public static final Base64Variant MIME = new Base64Variant("MIME", ALPHABET, true, '=', 76);
    /**
     * Built from MIME, with Integer.MAX_VALUE as the line length in place of 76.
     */
    public static final Base64Variant MIME_NO_LINEFEEDS = new Base64Variant(MIME, "MIME-NO-LINEFEEDS", Integer.MAX_VALUE);
    public static final Base64Variant PEM = new Base64Variant(MIME, "PEM", true, '=', 64);
    public static final Base64Variant URL_SAFE;

    static {
        // Copies ALPHABET and swaps '+' for '-' and '/' for '_'. The URL variant then passes false
        // and '\0' where MIME passes true and '='.
        StringBuffer mod_alphabet = new StringBuffer(ALPHABET);
        mod_alphabet.setCharAt(mod_alphabet.indexOf("+"), '-');
        mod_alphabet.setCharAt(mod_alphabet.indexOf("/"), '_');
        URL_SAFE = new Base64Variant("MODIFIED-FOR-URL", mod_alphabet.toString(), false, '\0', Integer.MAX_VALUE);
    }

    // MIME variant without line breaks.
    public static Base64Variant mimeNoLinefeeds() {
        return MIME_NO_LINEFEEDS;
    }
}
