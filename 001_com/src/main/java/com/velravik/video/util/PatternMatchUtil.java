package com.velravik.video.util;

import java.util.regex.Pattern;

/**
 * Account and password checks. The length checks read as their callers use them: isNumberLengthLess(s, min)
 * is true when s is not shorter than min, isNumberLengthMore(s, max) when s is not longer than max.
 */
public final class PatternMatchUtil {

    private static final Pattern NUMBER = Pattern.compile("\\d+");
    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+");

    private PatternMatchUtil() {
    }

    /** Digits only (a phone number account). */
    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    public static boolean isEmailAddress(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isNumberLengthLess(String s, int min) {
        return s != null && s.length() >= min;
    }

    public static boolean isNumberLengthMore(String s, int max) {
        return s != null && s.length() <= max;
    }

    public static boolean isNumberLengthInRange(String s, int min, int max) {
        return isNumberLengthLess(s, min) && isNumberLengthMore(s, max);
    }
}
