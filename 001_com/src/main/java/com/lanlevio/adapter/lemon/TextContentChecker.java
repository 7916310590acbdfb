package com.lanlevio.adapter.lemon;

import java.util.regex.Pattern;

/**
 * Checks for characters that names (aliases, device and preset names) may not contain.
 */
public final class TextContentChecker {

    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\\\\\[\\].<>/?\"！￥…（）—【】‘；：”“’。，、？]");

    private TextContentChecker() {
    }

    public static boolean containsSpecialChar(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }

    /**
     * True when a character lies outside the plain text ranges, as the halves of an emoji's
     * surrogate pair do.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean plain = c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain) {
                return true;
            }
        }
        return false;
    }
}
