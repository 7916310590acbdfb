/*
 * Static regex checks on strings; each method compiles its pattern again on every call.
 */
package com.lanlevio.adapter.lemon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringPatterns {

     public static boolean containsChinese(String str) {
        // find() searches the whole string, so one character in the range U+4E00 to U+9FA5
        // anywhere is enough.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isAlphabetic(String str) {
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

     public static boolean isInteger(String str) {
        // The ^ and $ anchors make find() match only the whole string: "-12" counts as an integer,
        // but "1.5" and "" do not.
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
}
