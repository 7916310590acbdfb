/* Stand-in for TinyPinyin's Pinyin (com.github.promeg, not served on Maven Central). Without
 * TinyPinyin's dictionary it gives, for a Chinese character of the GB2312 first level (the 3755
 * most common, ordered by pinyin there), the upper-case initial letter of its pinyin; any other
 * character is returned as itself. */
package com.github.promeg.pinyinhelper;

import java.nio.charset.Charset;

public class Pinyin {
    // First GB2312 code of each initial letter (I, U and V start no syllable).
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == '\u3007';
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length == 2) {
            int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
            for (int i = LETTERS.length() - 1; i >= 0; i--)
                if (code >= STARTS[i] && code < STARTS[LETTERS.length()]) return String.valueOf(LETTERS.charAt(i));
        }
        return String.valueOf(c);
    }
}
