/*
 * Normalizes whitespace, counting only tab, line feed, carriage return and space as whitespace. It
 * collapses runs to one space, trims ends, replaces control characters with spaces and tests for
 * blank text. Methods return the input object itself when nothing would change.
 */
package com.lanlevio.adapter.lemon;

public abstract class WhitespaceUtils {
    /**
     * Copies text up to the first whitespace, turns each later whitespace run into one space,
     * drops a leading run and removes a final trailing space; e.g. "  a \t b " becomes "a b". Text
     * without whitespace is returned unchanged.
     */
    public static CharSequence collapseWhitespace(CharSequence seq) {
        int len = seq.length();
        int wsStart;
        for (wsStart = 0; wsStart < len; ++wsStart) {
            if (isWhitespace(seq.charAt(wsStart))) break;
        }

        if (wsStart == len) return seq;
        StringBuilder result = new StringBuilder(len);
        if (wsStart != 0) {
            for (int i = 0; i < wsStart; i++) {
                result.append(seq.charAt(i));
            }
            result.append(' ');
        }
        // Starts true so the whitespace following the first one, which was already written as a
        // space or dropped at the start, is skipped.
        boolean ws = true;

        for (int i = wsStart + 1; i < len; ++i) {
            char c = seq.charAt(i);
            boolean thisWs = isWhitespace(c);
            if (ws && thisWs) {
                continue;
            }
            if (thisWs) {
                result.append(' ');
            } else {
                result.append(c);
            }
            ws = thisWs;
        }

        int ch_last = result.length();
        if (ch_last > 0 && result.charAt(ch_last - 1) == ' ') {
            result.setLength(ch_last - 1);
        }

        return result;
    }

    /**
     * Empty text counts as blank.
     */
    public static boolean isBlank(CharSequence s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (!isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isWhitespace(char c) {
        if (c > ' ') {
            return false;
        }
        return c == '\t' || c == '\n' || c == '\r' || c == ' ';
    }

    /**
     * Searches from the end for the last tab, line feed or carriage return. If there is none, the
     * input is returned; otherwise that character and every earlier one are replaced with a space
     * in a copy.
     */
    public static CharSequence replaceControlChars(CharSequence seq) {
        int len = seq.length();
        int last = len - 1;
        for (; last >= 0; last--) {
            if (isControlChar(seq.charAt(last))) break;
        }

        if (last < 0) return seq;
        StringBuilder result = new StringBuilder(seq);
        int i = last - 1;
        result.setCharAt(last, ' ');
        while (i >= 0) {
            if (isControlChar(result.charAt(i))) {
                result.setCharAt(i, ' ');
            }
            i--;
        }

        return new String(result);
    }

    public static boolean isControlChar(char c) {
        if (c >= ' ') {
            return false;
        }
        return c == '\t' || c == '\n' || c == '\r';
    }

    public static CharSequence trimWhitespace(CharSequence str) {
        int len = str.length();
        int st = 0;

        while (st < len) {
            char ch = str.charAt(st);
            if (!isWhitespace(ch)) break;
            st++;
        }

        // The pre-decrement stops at st, so all-whitespace input such as "   " ends with st 3 and
        // len 2, giving an empty subsequence.
        while (st < --len) {
            char ch = str.charAt(len);
            if (!isWhitespace(ch)) break;
        }

        return st > 0 || len + 1 < str.length() ? str.subSequence(st, len + 1) : str;
    }

    public static String collapseWhitespace(String s) {
        return collapseWhitespace((CharSequence) s).toString();
    }

    public static String replaceControlChars(String s) {
        return replaceControlChars((CharSequence) s).toString();
    }
}
