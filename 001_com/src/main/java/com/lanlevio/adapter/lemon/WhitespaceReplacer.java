/*
 * Converter whose read replaces each tab, line feed and carriage return with a space. It returns
 * the input unchanged when none occurs or when it is null; write returns its argument as is.
 */
package com.lanlevio.adapter.lemon;

public final class WhitespaceReplacer extends ValueConverter<String, String> {

    @Override
    public String read(String value) {
        if (value == null) {
            return null;
        }
        // Scanning from the end finds the last whitespace char, so a string without any is
        // returned without copying.
        int i = value.length() - 1;
        for (; i >= 0; i--) {
            if (isWhitespace(value.charAt(i))) {
                break;
            }
        }
        if (i < 0) {
            return value;
        }
        char[] chs = value.toCharArray();
        chs[i--] = ' ';
        for (; i >= 0; i--) {
            if (isWhitespace(chs[i])) {
                chs[i] = ' ';
            }
        }
        return new String(chs);
    }

    public static boolean isWhitespace(char ch) {
        if (ch >= 0x20)
            return false;
        return ch == 0x9 || ch == 0xA || ch == 0xD;
    }

    @Override
    public String write(String value) {
        return value;
    }
}
