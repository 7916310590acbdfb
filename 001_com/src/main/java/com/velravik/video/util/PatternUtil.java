/*
 * Tests whether a regular expression matches anywhere in a string, compiling the pattern anew on
 * each call.
 */
package com.velravik.video.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtil {

    /**
     * 根据正则表达式验证字符串
     *
     * @param regularExpression 正则表达式
     * @param content           待检字符串
     * @return true 匹配成功
     */
    public static boolean matcherRegularExpression(String regularExpression, String content) {
        /* 创建Pattern对象 */
        Pattern pattern = Pattern.compile(regularExpression);

        /* 创建Matcher对象，其中text是要校验的字符串 */
        Matcher matcher = pattern.matcher(content);

        boolean result = false;
        // find() searches for a match anywhere in the content, not across the whole string, so
        // "\\d+" against "ab1" gives true. Later iterations only repeat the same assignment.
        while (matcher.find()) {
            result = true;
        }
        return result;
    }
}
