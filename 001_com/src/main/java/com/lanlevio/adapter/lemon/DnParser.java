package com.lanlevio.adapter.lemon;

import javax.security.auth.x500.X500Principal;

/**
 * Parser for RFC 2253 distinguished names.
 */
public final class DnParser {
    /** The distinguished name being parsed. */
    public final String dn;
    /** Length of {@code dn}. */
    public final int length;
    /** Current position in {@code dn}. */
    public int pos;
    /** Start of current tokens in {@code dn}. */
    public int start;
    /** End of current tokens in {@code dn}. */
    public int end;
    /** Start of trailing white space in {@code dn}. */
    public int trailingEnd;
    /** Characters of {@code dn}. */
    public char[] chars;

    /** Create a new parser for the specified distinguished name. */
    public DnParser(X500Principal principal) {
        // chars stays null until findValue runs, and every parse method reads it.
        this.dn = principal.getName(X500Principal.RFC2253);
        this.length = dn.length();
    }

    /**
     * Returns the value for {@code attributeName}, or null if the distinguished
     * name does not contain that attribute type.
     */
    public String findValue(String attributeName) {
        pos = 0;
        start = 0;
        end = 0;
        trailingEnd = 0;
        // A fresh copy is taken on each call because the parse methods write decoded text back
        // into chars; reusing it would corrupt a second lookup.
        chars = dn.toCharArray();

        // An empty or all-space name yields null.
        String attType = parseKeyword();
        if (attType == null) {
            return null;
        }
        while (true) {
            String attValue;
            // A type followed only by '=' and spaces gives null, even when it matches.
            if (pos == length) {
                return null;
            }
            switch (chars[pos]) {
                case '"':
                    attValue = parseQuotedValue();
                    break;
                case '#':
                    attValue = parseHexString();
                    break;
                case '+':
                case ',':
                case ';':
                    // empty string value
                    attValue = "";
                    break;
                default:
                    attValue = parseString();
                    break;
            }
            // Case-insensitive match; the first matching pair, reading left to right, wins.
            if (attributeName.equalsIgnoreCase(attType)) {
                return attValue;
            }
            if (pos >= length) {
                return null;
            }
            // ',' and ';' between RDNs and '+' inside a multi-valued RDN are all handled the same
            // way; anything else after a value is malformed.
            if (chars[pos] == ',' || chars[pos] == ';') {
            } else if (chars[pos] != '+') {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
            pos++;
            attType = parseKeyword();
            // A separator with no type after it, such as a trailing comma, is malformed.
            if (attType != null) {
            } else {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
        }
    }

    /**
     * Decodes the two hex digits at {@code p} and {@code p+1} as a single byte.
     */
    public final int readHexByte(int p) {
        // Both digits must exist. Example: "4A" gives (4 << 4) + 10 = 74.
        if (p + 1 >= length) {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        int high;
        int highChar = chars[p];
        if (highChar >= '0' && highChar <= '9') {
            high = highChar - '0';
        } else if (highChar >= 'a' && highChar <= 'f') {
            high = highChar - 'a' + 10;
        } else if (highChar >= 'A' && highChar <= 'F') {
            high = highChar - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        int low;
        int lowChar = chars[p + 1];
        if (lowChar >= '0' && lowChar <= '9') {
            low = lowChar - '0';
        } else if (lowChar >= 'a' && lowChar <= 'f') {
            low = lowChar - 'a' + 10;
        } else if (lowChar >= 'A' && lowChar <= 'F') {
            low = lowChar - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        return (high << 4) + low;
    }

    /**
     * Returns the character for the escape sequence following the '\' at
     * {@code pos}. For example, if pos points to a '\' followed by "20", this
     * method returns ' '. The {@code pos} index is advanced to the last
     * consumed character.
     */
    public final char readEscapedChar() {
        pos++;
        if (pos == length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        char first = chars[pos];
        // These characters stand for themselves after a backslash; anything else must begin a
        // two-digit hex byte.
        switch (first) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '"':
            case '#':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
                return first;
            default:
                return readUtf8Char();
        }
    }

    /**
     * Returns a character decoded from the hex bytes starting at {@code pos}.
     * The {@code pos} index is advanced to the last consumed character.
     */
    public final char readUtf8Char() {
        int b0 = readHexByte(pos);
        pos++;
        if (b0 < 0x80) {
            return (char) b0; // 0xxxxxxx
        } else if (b0 >= 0xc0 && b0 <= 0xf7) {
            int utf8Bytes;
            int c;
            if (b0 <= 0xdf) {
                utf8Bytes = 1;
                c = b0 & 0x1f;
            } else if (b0 <= 0xef) {
                utf8Bytes = 2;
                c = b0 & 0x0f;
            } else {
                utf8Bytes = 3;
                c = b0 & 0x07;
            }
            for (int i = 0; i < utf8Bytes; i++) {
                pos++;
                // Each continuation byte must be its own backslash escape with top bits 10;
                // otherwise the whole character becomes '?'.
                if (pos == length || chars[pos] != '\\') {
                    return '?';
                }
                pos++;
                int b = readHexByte(pos);
                pos++;
                if ((b & 0xc0) != 0x80) {
                    return '?';
                }
                // Example: \C3\A9 gives (0x03 << 6) + 0x29 = 0xE9.
                c = (c << 6) + (b & 0x3f);
            }
            return (char) c;
        }
        // A stray continuation byte (0x80-0xbf) or a lead byte above 0xf7 also gives '?'.
        return '?';
    }

    /**
     * Returns the unquoted value up to but not including the next ',', '+' or
     * ';', or the end of the string, without trailing spaces.
     */
    public final String parseString() {
        // Decoded text is written back into chars from start while pos reads ahead; end never
        // passes pos, since each input character yields at most one output character.
        start = pos;
        end = pos;
        while (true) {
            if (pos >= length) {
                return new String(chars, start, end - start);
            }
            char c = chars[pos];
            switch (c) {
                case ';':
                case ',':
                case '+':
                    return new String(chars, start, end - start);
                case '\\':
                    chars[end++] = readEscapedChar();
                    pos++;
                    break;
                case ' ':
                    // trailingEnd marks where a run of spaces began. The run is dropped if it
                    // reaches the end or a separator and is kept otherwise, so "a b ," gives "a
                    // b". An escaped space goes through the backslash case and is always kept.
                    trailingEnd = end;
                    pos++;
                    chars[end++] = ' ';
                    loop:
                    while (pos < length) {
                        switch (chars[pos]) {
                            case ' ':
                                chars[end++] = ' ';
                                pos++;
                                break;
                            default:
                                break loop;
                        }
                    }
                    if (pos == length) {
                        return new String(chars, start, trailingEnd - start);
                    }
                    switch (chars[pos]) {
                        case ',':
                        case '+':
                        case ';':
                            return new String(chars, start, trailingEnd - start);
                    }
                    break;
                default:
                    chars[end++] = c;
                    pos++;
                    break;
            }
        }
    }

    /**
     * Returns the attribute type up to but not including the next '=' or
     * space, or null at the end of the string.
     */
    public final String parseKeyword() {
        SKIP_LEADING:
        while (true) {
            if (pos < length && chars[pos] == ' ') {
                pos++;
            } else if (pos != length) {
                break SKIP_LEADING;
            } else {
                return null;
            }
        }

        start = pos;
        pos++;
        while (true) {
            // The type ends at '=' or a space; reaching the end without '=' is malformed.
            if (pos < length && chars[pos] != '=' && chars[pos] != ' ') {
                pos++;
            } else {
                end = pos;
                break;
            }
        }

        if (pos < length) {
            if (chars[pos] == ' ') {
                SKIP_TRAILING:
                while (true) {
                    if (pos < length && chars[pos] == ' ') {
                        pos++;
                    } else {
                        break SKIP_TRAILING;
                    }
                }
                if (chars[pos] != '=' || pos == length) {
                    throw new IllegalStateException("Unexpected end of DN: " + dn);
                }
            }
        } else {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        // Skips '=' and any spaces before the value, so pos rests on the value's first character.
        pos++;
        SKIP_LEADING_VALUE:
        while (true) {
            if (pos < length && chars[pos] == ' ') {
                pos++;
            } else {
                break SKIP_LEADING_VALUE;
            }
        }

        // A case-insensitive "OID." prefix is dropped, so "OID.1.2.3" returns "1.2.3"; a keyword
        // that is exactly "OID." is kept.
        if (end - start > 4) {
            if (chars[start + 3] == '.'
                    && (chars[start] == 'O' || chars[start] == 'o')
                    && (chars[start + 1] == 'I' || chars[start + 1] == 'i')
                    && (chars[start + 2] == 'D' || chars[start + 2] == 'd')) {
                start += 4;
            }
        }

        return new String(chars, start, end - start);
    }

    /**
     * Returns the string up to but not including the next '"' unescaping any
     * double-quoted text within the input. Returns with {@code pos} pointing at
     * the first character that is unconsumed.
     */
    public final String parseQuotedValue() {
        // Skips the opening quote; escapes, including \", are decoded into chars in place.
        start = ++pos;
        end = pos;
        while (true) {
            if (pos == length) {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
            char c = chars[pos];
            switch (c) {
                case '"':
                    // After the closing quote, spaces are skipped so pos lands on the separator.
                    pos++;
                    SKIP_LEADING:
                    while (true) {
                        if (pos < length && chars[pos] == ' ') {
                            pos++;
                        } else {
                            break SKIP_LEADING;
                        }
                    }
                    return new String(chars, start, end - start);
                case '\\':
                    chars[end] = readEscapedChar();
                    break;
                default:
                    chars[end] = c;
                    break;
            }
            pos++;
            end++;
        }
    }

    /**
     * Returns the '#'-prefixed hex value up to but not including the next ',',
     * ';', '+', space, or the end of the string.
     */
    public final String parseHexString() {
        // Requires '#' plus at least four more characters.
        if (pos + 4 >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        start = pos;
        pos++;

        while (true) {
            if (pos == length) {
                end = pos;
                break;
            }
            int c = chars[pos];
            if (c >= 'A' && c <= 'F') {
                chars[pos] += ('a' - 'A'); // canonicalize to lowercase
            } else if (c == ',' || c == '+' || c == ';') {
                end = pos;
                break;
            } else if (c == ' ') {
                // A space ends the value; further spaces are skipped so pos reaches the separator.
                end = pos;
                pos++;
                SKIP_TRAILING:
                while (true) {
                    if (pos >= length || chars[pos] != ' ') {
                        break SKIP_TRAILING;
                    }
                    pos++;
                }
                break;
            }
            pos++;
        }

        int hexLength = end - start;
        // hexLength counts the '#', so it must be odd and at least 5, meaning an even number of
        // digits and at least two bytes. Example: "#0403" has length 5.
        if (hexLength < 5 || (hexLength & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        // Decoding only checks that every pair is valid hex; the bytes are discarded and the
        // lowercased text, '#' included, is returned.
        byte[] encoded = new byte[hexLength / 2];
        for (int i = 0, p = start + 1; i < encoded.length; i++) {
            encoded[i] = (byte) readHexByte(p);
            p += 2;
        }

        return new String(chars, start, hexLength);
    }
}
