package com.velravik.sdk.http.okhttp.okhttpclient;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values out of an X.500 distinguished name in RFC 2253 form, where the most
 * specific attribute comes first.
 */
public class CustomDistinguishedNameParser {

    private final String dn;

    public CustomDistinguishedNameParser(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    /**
     * Returns the value of the first (most specific) attribute of the given type, or null.
     */
    public String findMostSpecific(String attributeType) {
        int start = 0;
        boolean escaped = false;
        boolean quoted = false;
        for (int i = 0; i <= dn.length(); i++) {
            char c = i < dn.length() ? dn.charAt(i) : ',';
            if (escaped) {
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == '"') {
                quoted = !quoted;
            } else if ((c == ',' || c == '+') && !quoted) {
                String part = dn.substring(start, i).trim();
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(attributeType)) {
                    return unescape(part.substring(eq + 1).trim());
                }
                start = i + 1;
            }
        }
        return null;
    }

    private static String unescape(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                c = value.charAt(++i);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
