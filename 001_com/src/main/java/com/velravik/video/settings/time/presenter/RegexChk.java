/*
 * Static regex checks on strings. Each one compiles its pattern on every call and reports whether
 * find succeeds.
 */
package com.velravik.video.settings.time.presenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexChk {
    /**
     * True for an optional minus sign followed by one or more ASCII digits spanning the whole
     * string: "-12" passes, while "1.5" and "" fail.
     */
    public static boolean isNumeric(String string){
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        Matcher matcher = pattern.matcher(string);
        if(matcher.find()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * True when any character lies in the range U+4E00 through U+9FA5. The pattern has no anchors,
     * so one such character anywhere is enough.
     */
    public static boolean isContainChinese(String string){
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(string);
        if(matcher.find()){
            return true;
        }else{
            return false;
        }
    }
    /**
     * True only for a non-empty string made entirely of ASCII letters.
     */
    public static boolean isEnglishAlphabet(String string){
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(string);
        if(matcher.find()){
            return true;
        }else{
            return false;
        }
    }
}
